/*
 * Reads the activity's display metrics afresh on every getSize call and returns them as a
 * two-element array of width then height, the form BitmapTransforms takes as its size argument.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class DisplaySize {
    private final Activity activity;

    public DisplaySize(Activity activity) {
        this.activity = activity;
    }

    /** Width, then height. */
    public int[] getSize() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }
}
