package cyborg.camera.iron_robot.man.photo_editor;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turned and mirrored copies of a bitmap, and images decoded at about the screen's size.
 */
public class BitmapTransforms {
    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap flip(Bitmap bitmap, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The file decoded with the options, scaled down as sampleTo says; null when it can't be. */
    public static Bitmap decodeFile(String path, BitmapFactory.Options options, int[] size) {
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return BitmapFactory.decodeFile(path, sampleTo(options, size));
    }

    /** The image at the uri, scaled down as sampleTo says; null when it can't be decoded. */
    public static Bitmap decode(ContentResolver resolver, Uri uri, int[] size) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, sampleTo(options, size));
        }
    }

    /**
     * Turns bounds into options that decode at 1/n of the image's size, with n as large as keeps
     * it at least as wide or as high as size (width, then height): a camera photo is not held at
     * full size for a screen. Unread bounds (-1) give n 0, which decodes at full size.
     */
    private static BitmapFactory.Options sampleTo(BitmapFactory.Options options, int[] size) {
        options.inSampleSize = Math.max(options.outWidth / size[0], options.outHeight / size[1]);
        options.inJustDecodeBounds = false;
        return options;
    }
}
