package cyborg.camera.iron_robot.man.photo_editor;

import static cyborg.camera.iron_robot.man.photo_editor.TestHost.idle;
import static cyborg.camera.iron_robot.man.photo_editor.TestHost.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import gallarylib.GalleryExtras;
import hoststubs.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChooseImageActivityTest {
    private File camera;
    private File trips;

    /**
     * MAX_IMAGES is passed as a string, as GalleryExtras documents; the method idles before
     * returning because each test reads the album list straight afterwards.
     */
    private ChooseImageActivity open(String maxCount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseImageActivity.class)
                .putExtra(GalleryExtras.MAX_IMAGES, maxCount);
        ChooseImageActivity picker = Robolectric.buildActivity(ChooseImageActivity.class, intent).setup().get();
        idle(100);
        return picker;
    }

    /** Camera holds an older and a newer photo, Trips one between them. */
    private void storeWithTwoFolders() throws Exception {
        // The store must be registered before scan adds the folders' files to it.
        Application app = AppStart.prepareHost();
        File root = Environment.getExternalStorageDirectory();
        camera = new File(root, "Camera");
        trips = new File(root, "Trips");
        // The values 1000, 2000 and 3000 give the order the method comment states, so new.jpg is
        // the newest file across both folders.
        photo(camera, "old.jpg", Color.BLUE, 0, 1000);
        photo(trips, "trip.jpg", Color.RED, 0, 2000);
        photo(camera, "new.jpg", Color.GREEN, 0, 3000);
        MediaStoreProvider.scan(app, camera);
        MediaStoreProvider.scan(app, trips);
    }

    private static String text(ChooseImageActivity picker, int id) {
        return ((TextView) picker.findViewById(id)).getText().toString();
    }

    private static void tapImage(ChooseImageActivity picker, int position) {
        GridView grid = picker.findViewById(R.id.gridView);
        // Clicks by adapter position, then idles so the counter and the selected strip reflect the
        // tap.
        shadowOf(grid).performItemClick(position);
        idle(50);
    }

    @Test
    public void picksOnePhotoOfAnAlbumAndOpensTheEditorWithIt() throws Exception {
        storeWithTwoFolders();
        ChooseImageActivity picker = open("1");
        assertFalse("the loading dialog closes once the ad fails", ShadowDialog.getLatestDialog().isShowing());
        assertEquals("the UI thread keeps its priority", 0, android.os.Process.getThreadPriority(android.os.Process.myTid()));
        ListView albums = picker.findViewById(R.id.listView);
        assertEquals(2, albums.getAdapter().getCount());
        shadowOf(albums).populateItems();
        assertEquals("Camera", ((TextView) albums.getChildAt(0).findViewById(R.id.album_name)).getText().toString());
        // Totals are shown in parentheses: Camera holds two photos and Trips one.
        assertEquals("(2)", ((TextView) albums.getChildAt(0).findViewById(R.id.album_total)).getText().toString());
        assertEquals("(1)", ((TextView) albums.getChildAt(1).findViewById(R.id.album_total)).getText().toString());

        shadowOf(albums).performItemClick(0);
        assertEquals(View.GONE, albums.getVisibility());
        assertEquals("Camera", text(picker, R.id.toolbar_title));
        // Newest first puts new.jpg at position 0 and old.jpg at 1 in the grid the later taps use.
        assertEquals("newest first", new File(camera, "new.jpg").getPath(), picker.images.get(0).path);
        assertEquals(2, ((GridView) picker.findViewById(R.id.gridView)).getAdapter().getCount());

        // With a limit of 1 the first tap fills it, so the counter reads "Done" instead of "1/1";
        // a second tap over the limit only shows a toast.
        tapImage(picker, 1);
        assertEquals("Done", text(picker, R.id.txtTotalImg));
        tapImage(picker, 0);
        assertEquals("Can't select more than 1 image", ShadowToast.getTextOfLatestToast());

        RecyclerView selected = picker.findViewById(R.id.recyclerView);
        // The strip is measured and laid out by hand because a RecyclerView creates no child views
        // until layout, and getChildAt(0) would otherwise be null.
        selected.measure(0, 0);
        selected.layout(0, 0, 360, 96);
        selected.getChildAt(0).findViewById(R.id.delete_img).performClick();
        assertEquals("0/1", text(picker, R.id.txtTotalImg));
        assertEquals(0, picker.selectedPaths.size());

        // new.jpg is selected again, and with the limit reached, tapping the counter starts the
        // editor with that path.
        tapImage(picker, 0);
        picker.findViewById(R.id.txtTotalImg).performClick();
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(new File(camera, "new.jpg").getPath(), editor.getStringExtra(GalleryExtras.IMAGE_PATH));

        // The first back press goes from the grid to the album list without finishing, and the
        // second one finishes the picker.
        picker.onBackPressed();
        assertEquals(View.VISIBLE, albums.getVisibility());
        assertEquals("Select Image", text(picker, R.id.toolbar_title));
        assertFalse(picker.isFinishing());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void counterCountsUpToTheMaximumThenReadsDone() throws Exception {
        storeWithTwoFolders();
        ChooseImageActivity picker = open("3");
        assertEquals("0/3", text(picker, R.id.txtTotalImg));
        picker.findViewById(R.id.txtTotalImg).performClick();
        // Tapping the counter below the limit shows a toast and starts no activity.
        assertEquals("Please select 3 image", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(picker).getNextStartedActivity());

        shadowOf((ListView) picker.findViewById(R.id.listView)).performItemClick(0);
        tapImage(picker, 0);
        assertEquals("1/3", text(picker, R.id.txtTotalImg));
        tapImage(picker, 1);
        assertEquals("2/3", text(picker, R.id.txtTotalImg));
        // Camera holds only two photos, so the third selection repeats position 0; the picker
        // accepts it and the count reaches 3.
        tapImage(picker, 0);
        assertEquals("Done", text(picker, R.id.txtTotalImg));
        assertEquals(3, picker.selectedPaths.size());
    }

    @Test
    public void emptyStoreSaysSoAndItsOkLeaves() {
        AppStart.prepareHost();
        ChooseImageActivity picker = open("1");
        assertNoStoreDialog(picker, "No images found.");
    }

    /** A media store that answers no query. */
    public static class UnreadableStore extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }
    }

    @Test
    public void unreadableStoreSaysSoAndItsOkLeaves() {
        // Registered in place of prepareHost, so every query the picker makes gets null.
        Robolectric.setupContentProvider(UnreadableStore.class, MediaStore.AUTHORITY);
        assertNoStoreDialog(open("1"), "The media store can't be read.");
    }

    private static void assertNoStoreDialog(ChooseImageActivity picker, String message) {
        AlertDialog dialog = null;
        // Keeps the last AlertDialog shown, skipping other kinds of dialog such as the loading
        // one.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog) {
                dialog = (AlertDialog) shown;
            }
        }
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Pressing OK must close the dialog and, after an idle, leave the picker finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(picker.isFinishing());
    }
}
