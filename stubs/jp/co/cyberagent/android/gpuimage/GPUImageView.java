/*
 * Stand-in for GPUImage (its OpenGL renderer cannot run here): the filters are applied on the CPU
 * with colour matrices, so the shown and the returned bitmaps carry them.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Shows its image through its filter. */
public class GPUImageView extends ImageView {
    private final GPUImage gpuImage = new GPUImage();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(android.graphics.Bitmap image) {
        gpuImage.image = image;
        setImageBitmap(gpuImage.getBitmapWithFilterApplied());
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.filter = filter;
        setImageBitmap(gpuImage.getBitmapWithFilterApplied());
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }
}
