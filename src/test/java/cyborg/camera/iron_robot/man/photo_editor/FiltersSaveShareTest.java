/*
 * Tests the filter screen and the save-and-share screen, which pass images through static fields
 * rather than intent extras. Setup fills StickerState.image with a flat 100-by-100 colour;
 * MoreEditingActivity shows it and edits it, and its done path leaves the result in
 * MoreEditingActivity.lastEditedBitmap for SaveShareActivity to show. Filter tests click a filter
 * or set a slider, then read the shown bitmap's centre pixel. Save tests check the written JPEG's
 * folder, name, size and MediaStore row, the rating dialog's two outcomes, and the stream handed
 * to the share chooser.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import static cyborg.camera.iron_robot.man.photo_editor.TestHost.assertColour;
import static cyborg.camera.iron_robot.man.photo_editor.TestHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FiltersSaveShareTest {
    /**
     * Each channel has a different value, so a hue or saturation change shows up as unequal
     * channels in the centre pixel.
     */
    private static final int COLOUR = Color.rgb(200, 100, 50);
    /**
     * PANELS and BUTTONS pair by index: clicking BUTTONS[i] is expected to show PANELS[i] and hide
     * every other panel, whatever the ids are named.
     */
    private static final int[] PANELS = {R.id.filterLayout, R.id.brightnessLayout, R.id.contrastLayout,
            R.id.vignetteLayout, R.id.saturationLayout, R.id.sharpLayout};
    private static final int[] BUTTONS = {R.id.filternew, R.id.brightnessnew, R.id.contastnew,
            R.id.blurselect, R.id.saturationnew, R.id.huenew};

    @Before
    public void host() {
        AppStart.prepareHost();
        // Reset before each test because the static image would otherwise carry edits from an
        // earlier test.
        StickerState.image = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        StickerState.image.eraseColor(COLOUR);
    }

    private static MoreEditingActivity openFilters() {
        // No intent is needed, because the screen takes its image from StickerState.image.
        MoreEditingActivity filters = Robolectric.buildActivity(MoreEditingActivity.class).setup().get();
        idle(100);
        return filters;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int centre(MoreEditingActivity filters) {
        // (50, 50) is the middle of the 100-by-100 image.
        return shown((ImageView) filters.findViewById(R.id.imageView)).getPixel(50, 50);
    }

    /** Moves a slider as a finger would, and returns the shown centre pixel. */
    private static int slide(MoreEditingActivity filters, int seekBar, int progress) {
        ((SeekBar) filters.findViewById(seekBar)).setProgress(progress);
        return centre(filters);
    }

    @Test
    public void filtersAndSlidersChangeTheShownImageOnePanelAtATime() {
        MoreEditingActivity filters = openFilters();
        assertEquals(COLOUR, centre(filters));
        assertFalse("the loading dialog closes once the ad fails", ShadowDialog.getLatestDialog().isShowing());
        for (int i = 0; i < BUTTONS.length; i++) {
            filters.findViewById(BUTTONS[i]).performClick();
            for (int j = 0; j < PANELS.length; j++) {
                // Each click shows only its own panel and sets the other five to GONE, not
                // INVISIBLE.
                assertEquals("button " + i + ", panel " + j, i == j ? View.VISIBLE : View.GONE, filters.findViewById(PANELS[j]).getVisibility());
            }
        }

        RecyclerView list = filters.findViewById(R.id.recyclerViewFilter);
        // The filter list is expected to hold exactly the items FilterHelper returns.
        assertEquals(FilterHelper.getFilterItems().size(), list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        // The second filter raises each channel by 51: (200, 100, 50) becomes (251, 151, 101).
        assertColour("Bright", Color.rgb(251, 151, 101), centre(filters));
        list.getChildAt(0).performClick();
        // The first filter must give back the original colour unchanged.
        assertEquals(COLOUR, centre(filters));

        assertNotEquals(COLOUR, slide(filters, R.id.brightnessSeekbar, 80));
        // Each slider's label shows the raw progress, not the mapped filter value.
        assertEquals("80", ((TextView) filters.findViewById(R.id.txtBrightness)).getText().toString());
        assertNotEquals(COLOUR, slide(filters, R.id.contrastSeekbar, 80));
        assertEquals("80", ((TextView) filters.findViewById(R.id.txtContrast)).getText().toString());
        assertNotEquals(COLOUR, slide(filters, R.id.saturationSeekbar, 80));
        assertEquals("80", ((TextView) filters.findViewById(R.id.txtSaturation)).getText().toString());
        assertNotEquals(COLOUR, slide(filters, R.id.sharpSeekbar, 80));
        assertEquals("80", ((TextView) filters.findViewById(R.id.txtSharp)).getText().toString());
        // The vignette leaves the centre alone, so its effect is checked at the corner (0, 0).
        slide(filters, R.id.vignetteSeekbar, 80);
        assertEquals("80", ((TextView) filters.findViewById(R.id.txtVignette)).getText().toString());
        assertNotEquals(COLOUR, shown((ImageView) filters.findViewById(R.id.imageView)).getPixel(0, 0));
    }

    @Test
    public void slidersMapTheirProgressOntoEachFiltersRange() {
        MoreEditingActivity filters = openFilters();
        // Progress maps onto each filter's range: brightness 0 is -0.5 and 50 is 0; contrast 0 is
        // 0.4 and 100 is 2.
        assertColour("brightness 0 is -0.5", Color.rgb(73, 0, 0), slide(filters, R.id.brightnessSeekbar, 0));
        assertColour("brightness 50 is 0", COLOUR, slide(filters, R.id.brightnessSeekbar, 50));
        assertColour("contrast 0 is 0.4", Color.rgb(157, 117, 97), slide(filters, R.id.contrastSeekbar, 0));
        assertColour("contrast 100 is 2", Color.rgb(255, 73, 0), slide(filters, R.id.contrastSeekbar, 100));
        int grey = slide(filters, R.id.saturationSeekbar, 0);
        // At saturation 0 the pixel turns grey, so its red and blue channels are expected to be
        // equal.
        assertEquals("saturation 0 is grey", Color.red(grey), Color.blue(grey));
        assertColour("saturation 50 is 1", COLOUR, slide(filters, R.id.saturationSeekbar, 50));
        // The sharp seekbar is checked here as a hue control: progress 0 is no turn and 50 is a
        // 180-degree turn.
        assertColour("hue 0 is 0 degrees", COLOUR, slide(filters, R.id.sharpSeekbar, 0));
        int turned = slide(filters, R.id.sharpSeekbar, 50);
        assertTrue("hue 50 is 180 degrees: orange turns blue", Color.blue(turned) > Color.red(turned));
        slide(filters, R.id.vignetteSeekbar, 100);
        Bitmap vignette = shown((ImageView) filters.findViewById(R.id.imageView));
        assertColour("vignette leaves the centre", COLOUR, vignette.getPixel(50, 50));
        // At full strength the vignette darkens the corner to black while the centre keeps the
        // original colour.
        assertColour("vignette 100 darkens the corners to black", Color.BLACK, vignette.getPixel(0, 0));
    }

    @Test
    public void doneItemsSaveHandsTheFilteredImageToSaveAndShare() {
        MoreEditingActivity filters = openFilters();
        // Progress 20 darkens the image; the centre pixel is kept to compare with what the done
        // path hands on.
        int darker = slide(filters, R.id.brightnessSeekbar, 20);
        shadowOf(filters).clickMenuItem(R.id.menu_done);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save11).performClick();
        Intent next = shadowOf(filters).getNextStartedActivity();
        assertEquals(SaveShareActivity.class.getName(), next.getComponent().getClassName());
        // The edited bitmap, not the original, is left in MoreEditingActivity.lastEditedBitmap.
        assertEquals(darker, MoreEditingActivity.lastEditedBitmap.getPixel(50, 50));

        SaveShareActivity save = Robolectric.buildActivity(SaveShareActivity.class, next).setup().get();
        // The save screen shows that very instance, with no copy made.
        assertSame(MoreEditingActivity.lastEditedBitmap, shown((ImageView) save.findViewById(R.id.saveimage)));
    }

    private static SaveShareActivity openSave() {
        // Seeds the static bitmap directly, so the save tests can skip the filter screen.
        MoreEditingActivity.lastEditedBitmap = StickerState.image;
        SaveShareActivity save = Robolectric.buildActivity(SaveShareActivity.class).setup().get();
        idle(100);
        return save;
    }

    /**
     * Finds the rating bar inside the "Rate Us" dialog, sets the given stars and presses the
     * positive button.
     */
    private static void rate(int stars) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rate Us", shadowOf(dialog).getTitle().toString());
        find(dialog.getWindow().getDecorView()).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
    }

    /**
     * Depth-first search through the view tree; returns the first RatingBar found, or null.
     */
    private static RatingBar find(View view) {
        if (view instanceof RatingBar) {
            return (RatingBar) view;
        }
        // The condition ends the loop at once for leaf views, which are not ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RatingBar found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void saveWritesTheCroppedJpegAddsItsRowAndAsksForARating() throws Exception {
        SaveShareActivity save = openSave();
        save.findViewById(R.id.savebutton).performClick();
        File saved = StickerState.savedFile;
        // Saves go to a "Photo Editor" folder under external storage, named Image- followed by a
        // number.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Editor"), saved.getParentFile());
        assertTrue(saved.getName().matches("Image-\\d{1,4}\\.jpg"));
        Bitmap written = BitmapFactory.decodeFile(saved.getPath());
        View frame = save.findViewById(R.id.framlayout);
        // The written image is cropped to the shown square image, so both its width and its height
        // equal the frame's width.
        assertEquals("cropped to the shown image", frame.getWidth(), written.getWidth());
        assertEquals(frame.getWidth(), written.getHeight());
        assertColour("the image", COLOUR, written.getPixel(10, 10));
        try (Cursor row = save.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media.DATA + " = ?", new String[] {saved.getAbsolutePath()}, null)) {
            // The save is expected to add exactly one MediaStore row whose DATA column holds the
            // file's path.
            assertEquals(1, row.getCount());
        }

        rate(2);
        // Two stars only shows a toast and starts nothing; three stars opens the app's store page,
        // so the cutoff lies between 2 and 3.
        assertEquals("We Will Try to give best results..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(save).getNextStartedActivity());
        save.findViewById(R.id.savebutton).performClick();
        rate(3);
        assertEquals("https://play.google.com/store/apps/details?id=cyborg.camera.iron_robot.man.photo_editor",
                shadowOf(save).getNextStartedActivity().getDataString());
    }

    @Test
    public void saveReplacesNoEarlierSave() throws Exception {
        SaveShareActivity save = openSave();
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
        folder.mkdirs();
        // Fills Image-0 to Image-9999 with one-byte files, so every four-digit number is already
        // taken.
        for (int i = 0; i < 10000; i++) {
            Files.write(new File(folder, "Image-" + i + ".jpg").toPath(), new byte[] {1});
        }
        save.findViewById(R.id.savebutton).performClick();
        // The save skips every existing name and takes Image-10000.
        assertEquals("every Image-N below 10000 taken", "Image-10000.jpg", StickerState.savedFile.getName());
        for (int i = 0; i < 10000; i++) {
            // Each earlier file must keep its single byte, proving that none was overwritten.
            assertEquals(1, new File(folder, "Image-" + i + ".jpg").length());
        }
    }

    @Test
    public void shareWritesAJpegThroughTheMediaStoreAndOpensTheChooser() throws Exception {
        SaveShareActivity save = openSave();
        save.findViewById(R.id.shareimage).performClick();
        // Share starts a chooser that wraps a send intent whose EXTRA_STREAM is a content URI, not
        // a file path.
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream in = save.getContentResolver().openInputStream(uri)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            // The shared JPEG, read back through the content resolver, is expected to be as tall
            // as the shown frame.
            assertEquals(save.findViewById(R.id.framlayout).getHeight(), shared.getHeight());
        }
    }

    @Test
    public void cropTransparentKeepsTheVisiblePixelsOnly() {
        SaveShareActivity save = openSave();
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        // A fully transparent bitmap has nothing visible to crop to, so the same instance comes
        // back.
        assertSame("nothing visible: kept whole", bitmap, save.cropTransparent(bitmap));
        // Alpha 1 is enough to count as visible.
        bitmap.setPixel(10, 20, Color.argb(1, 0, 0, 0));
        bitmap.setPixel(29, 49, Color.RED);
        Bitmap cropped = save.cropTransparent(bitmap);
        // The visible pixels span x 10 to 29 and y 20 to 49, giving 20 by 30; red moves from (29,
        // 49) to (29-10, 49-20) = (19, 29).
        assertEquals(20, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(19, 29));
    }
}
