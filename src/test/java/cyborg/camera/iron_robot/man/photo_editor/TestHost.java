package cyborg.camera.iron_robot.man.photo_editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the tests share: the clock, and photos made on the spot. */
final class TestHost {
    private TestHost() {
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Lets the image loader's threads work and their results reach the main looper, until done or 10 s. */
    static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(50);
        }
    }

    /** Colours equal but for JPEG's rounding: each channel within 16. */
    static void assertColour(String message, int expected, int actual) {
        for (int shift = 0; shift <= 16; shift += 8) {
            int difference = ((expected >> shift) & 0xff) - ((actual >> shift) & 0xff);
            if (Math.abs(difference) > 16) {
                throw new AssertionError(message + ": expected #" + Integer.toHexString(expected) + " but was #" + Integer.toHexString(actual));
            }
        }
    }

    /**
     * A 200x100 JPEG of one colour with a black 50x50 square at its top left, tagged with an EXIF
     * orientation unless that is 0, and modified at the given second.
     */
    static File photo(File folder, String name, int color, int orientation, long modifiedSecond) throws Exception {
        return photo(folder, name, color, orientation, modifiedSecond, 200, 100);
    }

    /** The same photo, width x height. */
    static File photo(File folder, String name, int color, int orientation, long modifiedSecond, int width, int height) throws Exception {
        folder.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        Paint black = new Paint();
        black.setColor(Color.BLACK);
        new Canvas(bitmap).drawRect(0, 0, 50, 50, black);
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        file.setLastModified(modifiedSecond * 1000);
        return file;
    }
}
