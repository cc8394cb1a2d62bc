/*
 * Stand-in for GPUImage (its OpenGL renderer cannot run here): the filters are applied on the CPU
 * with colour matrices, so the shown and the returned bitmaps carry them.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorMatrix;

/** Hue: the colours turned by this many degrees around the grey axis. */
public class GPUImageHueFilter extends GPUImageFilter {
    private final float degrees;

    public GPUImageHueFilter(float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected ColorMatrix matrix() {
        double radians = Math.toRadians(degrees);
        float cos = (float) Math.cos(radians);
        float sin = (float) Math.sin(radians);
        float r = 0.213f;
        float gr = 0.715f;
        float b = 0.072f;
        return new ColorMatrix(new float[] {
                r + cos * (1 - r) - sin * r, gr - cos * gr - sin * gr, b - cos * b + sin * (1 - b), 0, 0,
                r - cos * r + sin * 0.143f, gr + cos * (1 - gr) + sin * 0.140f, b - cos * b - sin * 0.283f, 0, 0,
                r - cos * r - sin * (1 - r), gr - cos * gr + sin * gr, b + cos * (1 - b) + sin * b, 0, 0,
                0, 0, 0, 1, 0});
    }
}
