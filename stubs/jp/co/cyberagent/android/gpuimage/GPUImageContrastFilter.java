/*
 * Stand-in for GPUImage (its OpenGL renderer cannot run here): the filters are applied on the CPU
 * with colour matrices, so the shown and the returned bitmaps carry them.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/** Contrast: 0 to 4, 1 leaves the image as it is; each channel is stretched around mid grey. */
public class GPUImageContrastFilter extends GPUImageFilter {
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    protected ColorMatrix matrix() {
        float offset = 127.5f * (1 - contrast);
        return new ColorMatrix(new float[] {
                contrast, 0, 0, 0, offset,
                0, contrast, 0, 0, offset,
                0, 0, contrast, 0, offset,
                0, 0, 0, 1, 0});
    }
}
