package cyborg.camera.iron_robot.man.photo_editor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.view.View;

import hoststubs.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The app's start (README: mvn test -Dtest=AppStart), not a test. Under Robolectric, as Android
 * would, it starts the launcher activity that the manifest names, lets the clock run and follows
 * each activity the app starts, saving a PNG of each screen under target/screens: when it opens,
 * and once nothing has happened for -Dseconds (10). The media store stand-in is registered first
 * and, with -Dphotos=FOLDER, holds the images of that folder.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final File screens = new File("target/screens");
    private int saved;

    @Test
    public void start() throws Exception {
        Application app = prepareHost();
        if (System.getProperty("photos") != null) {
            MediaStoreProvider.scan(app, new File(System.getProperty("photos")));
        }
        screens.mkdirs();
        long quietMillis = TimeUnit.SECONDS.toMillis(Long.getLong("seconds", 10));
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            save(activity);
            intent = null;
            for (long waited = 0; waited < quietMillis && intent == null; waited += 100) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                Intent started = shadowOf(activity).getNextStartedActivity();
                if (started != null && started.getComponent() == null) {
                    // The host's own screens (permission request, chooser, links) are not followed.
                    System.out.println("host screen: " + started);
                } else {
                    intent = started;
                }
            }
            if (intent == null) {
                save(activity);
            }
        }
    }

    /**
     * What an Android host has and Robolectric lacks: the media store (the stand-in from stubs/)
     * and the installed package's signing certificate.
     */
    static Application prepareHost() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(app.getPackageName().getBytes())};
        return app;
    }

    private void save(Activity activity) throws IOException {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(screens, ++saved + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
