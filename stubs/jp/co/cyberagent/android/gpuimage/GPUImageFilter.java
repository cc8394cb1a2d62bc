/*
 * Stand-in for GPUImage (its OpenGL renderer cannot run here): the filters are applied on the CPU
 * with colour matrices, so the shown and the returned bitmaps carry them.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** The plain filter: the image as it is. Subclasses give their colour matrix. */
public class GPUImageFilter {
    protected ColorMatrix matrix() {
        return new ColorMatrix();
    }

    /** A new bitmap: the source drawn through this filter. */
    public Bitmap apply(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix()));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
