/*
 * Shows a message as a short toast over the given activity.
 */
package gallarylib;

import android.app.Activity;
import android.widget.Toast;

public class MessageUtil {
    public static void show(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
