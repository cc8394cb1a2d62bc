/*
 * Stand-in for GPUImage (its OpenGL renderer cannot run here): the filters are applied on the CPU
 * with colour matrices, so the shown and the returned bitmaps carry them.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** An image and the filter it is shown through. */
public class GPUImage {
    Bitmap image;
    GPUImageFilter filter = new GPUImageFilter();

    /** The image with the filter applied, or null when there is no image. */
    public Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : filter.apply(image);
    }
}
