/*
 * Stand-in for GPUImage (its OpenGL renderer cannot run here): the filters are applied on the CPU
 * with colour matrices, so the shown and the returned bitmaps carry them.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/** Saturation: 0 is grey, 1 leaves the image as it is, 2 doubles it. */
public class GPUImageSaturationFilter extends GPUImageFilter {
    private final float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    @Override
    protected ColorMatrix matrix() {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return matrix;
    }
}
