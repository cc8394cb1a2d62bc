/*
 * Stand-in for GPUImage (its OpenGL renderer cannot run here): the filters are applied on the CPU
 * with colour matrices, so the shown and the returned bitmaps carry them.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/** Vignette: 0 leaves the image as it is, 1 darkens the corners to black. */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private final float strength;

    public GPUImageVignetteFilter(float strength) {
        this.strength = strength;
    }

    @Override
    public Bitmap apply(Bitmap source) {
        Bitmap result = super.apply(source);
        int width = result.getWidth();
        int height = result.getHeight();
        float radius = (float) Math.hypot(width, height) / 2;
        int edge = Color.argb(Math.round(255 * Math.max(0, Math.min(1, strength))), 0, 0, 0);
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(width / 2f, height / 2f, radius,
                new int[] {Color.TRANSPARENT, Color.TRANSPARENT, edge}, new float[] {0, 0.4f, 1},
                Shader.TileMode.CLAMP));
        new Canvas(result).drawRect(0, 0, width, height, paint);
        return result;
    }
}
