/*
 * Covers the splash timer, the main menu buttons' intents, the storage permission retry and the
 * exit dialog that empties the cache, plus MainActivity.deleteRecursively on its own. Permission
 * tests call onRequestPermissionsResult directly, then compare the shadow's last request object to
 * tell whether a new prompt went out.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import static cyborg.camera.iron_robot.man.photo_editor.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import gallarylib.GalleryExtras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The one permission these tests request and answer.
     */
    private static final String[] READ = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void host() {
        AppStart.prepareHost();
    }

    @Test
    public void splashOpensTheMainMenuAfterFourAndAHalfSeconds() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // At 4400 ms nothing has started; 200 ms more passes the 4500 ms mark, so the main menu
        // starts and the splash finishes.
        idle(4400);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        idle(200);
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void buttonsOpenThePickerTheCreationsAndTheStoreLink() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        // The loading dialog must close even though the ads cannot load under the test host.
        assertFalse("the loading dialog closes once the ads fail", ShadowDialog.getLatestDialog().isShowing());

        main.findViewById(R.id.gallery).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseImageActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's limit is passed as the string "1", not as an int extra.
        assertEquals("1", picker.getStringExtra(GalleryExtras.MAX_IMAGES));

        main.findViewById(R.id.mycreation).performClick();
        assertEquals(PhotoViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.rates).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The rate button opens the app's store page with ACTION_VIEW.
        assertEquals("https://play.google.com/store/apps/details?id=cyborg.camera.iron_robot.man.photo_editor", store.getDataString());
    }

    @Test
    public void deniedStorageIsAskedAgainWithCodeFive() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        // Creating the activity asks for storage with request code 2.
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);

        main.onRequestPermissionsResult(2, READ, new int[] {PackageManager.PERMISSION_DENIED});
        // A denial of request 2 asks again, this time with code 5.
        assertEquals(5, shadow.getLastRequestedPermission().requestCode);

        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Empty grant results mean the request was interrupted, so no new prompt is made.
        main.onRequestPermissionsResult(5, READ, new int[0]);
        assertSame("an interrupted request asks nothing", asked, shadow.getLastRequestedPermission());

        // A denial while shouldShowRequestPermissionRationale is false, as it is by default, ends
        // the retries.
        main.onRequestPermissionsResult(5, READ, new int[] {PackageManager.PERMISSION_DENIED});
        assertSame("not asked again once the system shows no prompt", asked, shadow.getLastRequestedPermission());

        // Once a rationale is due, a denial asks again with code 5, as a new request object.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(READ[0], true);
        main.onRequestPermissionsResult(5, READ, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(5, shadow.getLastRequestedPermission().requestCode);
        assertNotSame(asked, shadow.getLastRequestedPermission());

        asked = shadow.getLastRequestedPermission();
        // After a real grant, a reported denial prompts nothing, so the activity is expected to
        // check the current permission state rather than trust the grant results.
        shadow.grantPermissions(READ);
        main.onRequestPermissionsResult(2, READ, new int[] {PackageManager.PERMISSION_DENIED});
        assertSame("granted since: nothing to ask", asked, shadow.getLastRequestedPermission());
    }

    @Test
    public void backOpensTheExitDialogWhoseConfirmClearsTheCacheAndLeaves() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Cancel closes the exit dialog and leaves the activity running.
        exit.findViewById(R.id.btn_can11).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        // A file nested one folder deep in the cache checks that the confirm empties the cache
        // recursively.
        File cached = new File(main.getCacheDir(), "thumbs/one.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save11).performClick();
        // Confirming removes the file and its folder, then finishes the activity.
        assertFalse(cached.exists());
        assertFalse(cached.getParentFile().exists());
        assertTrue(main.isFinishing());
    }

    @Test
    public void deleteRecursivelyRefusesWhatIsNotThere() throws Exception {
        // A null argument returns false.
        assertFalse(MainActivity.deleteRecursively(null));
        // The nanoTime suffix gives each run its own folder in the temp dir.
        File folder = new File(System.getProperty("java.io.tmpdir"), "delete-" + System.nanoTime());
        // A folder that does not exist returns false rather than counting as deleted.
        assertFalse(MainActivity.deleteRecursively(folder));
        new File(folder, "a/b").mkdirs();
        assertTrue(new File(folder, "a/b/c.txt").createNewFile());
        // A nested tree of folders and a file is removed whole, and the call returns true.
        assertTrue(MainActivity.deleteRecursively(folder));
        assertFalse(folder.exists());
    }
}
