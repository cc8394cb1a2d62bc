/*
 * Drives the photo editor screen under Robolectric. Each test opens EditorActivity on a generated
 * photo, then clicks its buttons, feeds touch events to a sticker's handles and hands back results
 * from the sticker, colour and gallery screens. It then checks the shown bitmap, the sticker's
 * layout params and the static StickerState. A sticker is added by going from the editor's sticker
 * button into AddHairActivity and back through receiveResult; the editor frame's newest child is
 * then taken as that sticker. Setup resets StickerState.stickerType before every test, because a
 * static field outlives each activity and would otherwise carry over.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import static cyborg.camera.iron_robot.man.photo_editor.TestHost.assertColour;
import static cyborg.camera.iron_robot.man.photo_editor.TestHost.idle;
import static cyborg.camera.iron_robot.man.photo_editor.TestHost.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import gallarylib.GalleryExtras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    /**
     * Folder under external storage where each test writes the source photos it opens.
     */
    private File photos;

    @Before
    public void host() {
        AppStart.prepareHost();
        // Zeroed before each test so a sticker type left by an earlier test cannot steer how the
        // next one adds stickers.
        StickerState.stickerType = 0;
        photos = new File(Environment.getExternalStorageDirectory(), "Camera");
    }

    /**
     * Opens the editor on a red photo carrying the given EXIF orientation tag; tests pass 0 for an
     * unturned photo and 6 for a turned one.
     */
    private EditorActivity open(int orientation) throws Exception {
        return open(photo(photos, "photo.jpg", Color.RED, orientation, 1000));
    }

    /**
     * Builds the same intent the gallery sends, with the path under GalleryExtras.IMAGE_PATH, so
     * the editor loads the photo as it would in use.
     */
    private static EditorActivity open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putExtra(GalleryExtras.IMAGE_PATH, file.getPath());
        // setup() runs the whole create, start and resume cycle, so the views exist and the photo
        // load has begun before idling.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // Idling lets posted loading work run, so the image view holds the decoded bitmap when the
        // test reads it.
        idle(100);
        return editor;
    }

    private static Bitmap shown(ImageView view) {
        // Throws ClassCastException if the view holds any drawable other than a BitmapDrawable, so
        // a wrong drawable type fails the test loudly.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Picks the second goggles sticker in AddHairActivity, as the editor's sticker button leads there. */
    private static ClipSticker addGoggles(EditorActivity editor) {
        // The editor starts the sticker screen for a result; the captured intent is used both to
        // build AddHairActivity and to send its result back, so the request code matches.
        editor.findViewById(R.id.hair).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        AddHairActivity stickers = Robolectric.buildActivity(AddHairActivity.class, request).setup().get();
        DrawerLayout drawer = stickers.findViewById(R.id.drawer_layout);
        // The sticker screen is expected to open with its category drawer already showing.
        assertTrue("the drawer opens for a category", drawer.isDrawerOpen(GravityCompat.START));
        // A first back press must only close the drawer, leaving the activity running.
        stickers.onBackPressed();
        assertFalse("back closes the drawer first", stickers.isFinishing());
        drawer.openDrawer(GravityCompat.START);
        NavigationView categories = stickers.findViewById(R.id.nav_view);
        // Category four is expected to list exactly two stickers, and the second one is expected
        // to set StickerState.goggleSticker to goggle2.png.
        categories.getMenu().performIdentifierAction(R.id.category4, 0);
        // The wait lets the grid bind and lay out, because getChildAt returns null for children
        // that are not laid out yet.
        idle(500);
        RecyclerView grid = stickers.findViewById(R.id.totalrecyclerview);
        assertEquals(2, grid.getAdapter().getItemCount());
        grid.getChildAt(1).performClick();
        assertEquals("goggle2.png", StickerState.goggleSticker);
        stickers.findViewById(R.id.iv_Done).performClick();
        assertTrue(stickers.isFinishing());
        // Only the result code is passed, with null data, so the editor must take the chosen
        // sticker from StickerState, not from the result intent.
        shadowOf(editor).receiveResult(request, shadowOf(stickers).getResultCode(), null);
        idle(100);
        FrameLayout layout = editor.findViewById(R.id.fl_Editor);
        // Relies on the editor appending each new sticker as the frame's last child; a sticker
        // inserted at any other index would make this return the wrong view.
        return (ClipSticker) layout.getChildAt(layout.getChildCount() - 1);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times and meta state are zero; only the action and the coordinates matter
        // to the sticker's touch listeners.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static FrameLayout.LayoutParams params(ClipSticker sticker) {
        return (FrameLayout.LayoutParams) sticker.getLayoutParams();
    }

    @Test
    public void showsThePhotoTurnedByItsExifOrientation() throws Exception {
        // EXIF tag 6 means a quarter turn clockwise, so the stored photo is expected to come out
        // 100 wide and 200 tall.
        EditorActivity editor = open(6);
        Bitmap bitmap = shown((ImageView) editor.findViewById(R.id.ivphotoimage));
        assertEquals(100, bitmap.getWidth());
        assertEquals(200, bitmap.getHeight());
        // After the clockwise turn, the photo's black corner is expected near the top right, at
        // (90, 10).
        assertColour("the black corner turned to the top right", Color.BLACK, bitmap.getPixel(90, 10));
        // The editor shows a loading dialog while an ad loads; the ad cannot load under the test
        // host, and the dialog must still close.
        assertFalse("the loading dialog closes once the ad fails", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void opensALargePhotoAtAboutTheScreensSize() throws Exception {
        // From a 3200-by-2400 photo the editor is expected to decode an eighth, 3200 / 8 = 400 px
        // wide, which is still wider than the 360 px test screen.
        EditorActivity editor = open(photo(photos, "large.jpg", Color.RED, 0, 1000, 3200, 2400));
        assertEquals("an eighth: still as wide as the 360 px screen", 400, shown((ImageView) editor.findViewById(R.id.ivphotoimage)).getWidth());
    }

    @Test
    public void exifTurnsAndMirrors() throws Exception {
        // A 4-by-2 bitmap with one white pixel at (0, 0), so each orientation's turn or mirror
        // moves it to a known corner.
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.WHITE);
        String[] tags = {"3", "8", "2", "4"};
        // Worked cases: tag 3 turns 180 degrees, sending (0,0) to (3,1); tag 8 turns a quarter
        // anticlockwise into 2 by 4, sending it to (0,3); tag 2 mirrors left to right, giving
        // (3,0); tag 4 flips top to bottom, giving (0,1).
        int[][] whiteAt = {{3, 1}, {0, 3}, {3, 0}, {0, 1}};
        for (int i = 0; i < tags.length; i++) {
            File file = photo(photos, "tag" + tags[i] + ".jpg", Color.RED, Integer.parseInt(tags[i]), 1000);
            Bitmap turned = EditorActivity.correctOrientation(source, file.getPath());
            assertEquals("orientation " + tags[i], Color.WHITE, turned.getPixel(whiteAt[i][0], whiteAt[i][1]));
        }
        // With tag 0 nothing is turned, and the very same Bitmap instance must come back, not a
        // copy.
        assertSame(source, EditorActivity.correctOrientation(source, photo(photos, "plain.jpg", Color.RED, 0, 1000).getPath()));
    }

    @Test
    public void addsAStickerThenSetsItsOpacityAndColour() throws Exception {
        EditorActivity editor = open(0);
        ClipSticker sticker = addGoggles(editor);
        Bitmap image = shown(sticker.stickerImage);
        // The added goggles are expected to be 200 px wide, with the given colour at their centre.
        assertEquals(200, image.getWidth());
        assertEquals(Color.parseColor("#1E88E5"), image.getPixel(100, 100));

        // A down and an up at the same point with no move between them counts as a tap and makes
        // this sticker editor.selectedSticker.
        touch(sticker.stickerImage, MotionEvent.ACTION_DOWN, 150, 300);
        touch(sticker.stickerImage, MotionEvent.ACTION_UP, 150, 300);
        assertSame(sticker, editor.selectedSticker);
        editor.findViewById(R.id.opacirty).performClick();
        SeekBar opacity = editor.findViewById(R.id.seekBar1);
        assertEquals(View.VISIBLE, opacity.getVisibility());
        // SeekBar's default maximum is 100, so progress 50 is expected to become opacity 0.5 on
        // the selected sticker.
        opacity.setProgress(50);
        assertEquals(0.5f, sticker.getOpacity(), 0.001f);

        editor.findViewById(R.id.color).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        ColorActivity colours = Robolectric.buildActivity(ColorActivity.class, request).setup().get();
        GridView grid = colours.findViewById(R.id.colorgrid);
        // The colour screen is expected to offer 32 swatches.
        assertEquals(32, grid.getAdapter().getCount());
        shadowOf(grid).performItemClick(3);
        assertTrue(colours.isFinishing());
        shadowOf(editor).receiveResult(request, shadowOf(colours).getResultCode(), null);
        // The picked colour is the int parsed from editor.colorArr at the clicked index; it is
        // kept as the image view's tag and applied as a colour filter.
        assertEquals(Color.parseColor(editor.colorArr[3]), sticker.stickerImage.getTag());
        assertNotNull(sticker.stickerImage.getDrawable().getColorFilter());

        // A second sticker, selected by its own tap, checks that leaving the colour screen with
        // back changes nothing.
        ClipSticker second = addGoggles(editor);
        touch(second.stickerImage, MotionEvent.ACTION_DOWN, 150, 300);
        touch(second.stickerImage, MotionEvent.ACTION_UP, 150, 300);
        editor.findViewById(R.id.color).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult().intent;
        colours = Robolectric.buildActivity(ColorActivity.class, request).setup().get();
        colours.onBackPressed();
        shadowOf(editor).receiveResult(request, shadowOf(colours).getResultCode(), null);
        // Tag 0 marks a sticker with no colour applied, so the cancelled result must leave it at
        // 0.
        assertEquals("a cancelled colour screen colours nothing", 0, second.stickerImage.getTag());
    }

    @Test
    public void withNoStickerSelectedOpacityAndColourSaySo() throws Exception {
        EditorActivity editor = open(0);
        ((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(40);
        assertEquals("Please Select Sticker", ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.color).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        ColorActivity colours = Robolectric.buildActivity(ColorActivity.class, request).setup().get();
        shadowOf((GridView) colours.findViewById(R.id.colorgrid)).performItemClick(0);
        shadowOf(editor).receiveResult(request, shadowOf(colours).getResultCode(), null);
        // The colour path reports a missing selection with different toast text from the opacity
        // path.
        assertEquals("Select First Sticker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void handlesMoveResizeRotateFlipAndDeleteTheSticker() throws Exception {
        EditorActivity editor = open(0);
        ClipSticker sticker = addGoggles(editor);
        FrameLayout.LayoutParams params = params(sticker);
        int left = params.leftMargin;
        int top = params.topMargin;
        touch(sticker.stickerImage, MotionEvent.ACTION_DOWN, 100, 300);
        touch(sticker.stickerImage, MotionEvent.ACTION_MOVE, 130, 280);
        // A drag of +30 on x and -20 on y is expected to shift the margins by exactly those
        // amounts.
        assertEquals(left + 30, params(sticker).leftMargin);
        assertEquals(top - 20, params(sticker).topMargin);
        // Each pause between gestures lets posted layout run, so getWidth reads the size left by
        // the last gesture.
        idle(10);

        int width = sticker.getWidth();
        touch(sticker.zoomButton, MotionEvent.ACTION_DOWN, 200, 200);
        touch(sticker.zoomButton, MotionEvent.ACTION_MOVE, 220, 220);
        // A drag of 20 on each axis of the size handle is expected to widen the sticker by 40 and
        // keep its height equal to its width.
        assertEquals(width + 40, params(sticker).width);
        assertEquals("the size handle keeps it square", width + 40, params(sticker).height);
        idle(10);

        rotate(sticker);
        // Screen y grows downward, so the angle goes from 0 degrees at the centre's right to
        // atan2(-50, 0) = -90 degrees, read as 270.
        assertEquals(270f, sticker.getRotation(), 0.5f);

        // Each unfrozen tap toggles scaleX between 1 and -1: 1 to -1, back to 1, the frozen tap is
        // ignored, and the last tap gives -1.
        sticker.flipButton.performClick();
        assertEquals(-1f, sticker.stickerImage.getScaleX(), 0f);
        sticker.flipButton.performClick();
        assertEquals(1f, sticker.stickerImage.getScaleX(), 0f);
        sticker.setFreeze(true);
        sticker.flipButton.performClick();
        sticker.setFreeze(false);
        sticker.flipButton.performClick();
        assertEquals("a tap while frozen doesn't count", -1f, sticker.stickerImage.getScaleX(), 0f);

        sticker.closeButton.performClick();
        // The close handle removes the sticker from the editor frame.
        assertNull(sticker.getParent());
    }

    /** A quarter turn from the right of its centre to above it. */
    private static void rotate(ClipSticker sticker) {
        int[] parent = new int[2];
        ((View) sticker.getParent()).getLocationOnScreen(parent);
        // The sticker's centre in screen coordinates: the parent's screen position plus the
        // sticker's margin plus half its size, matching the raw coordinates the rotate handle
        // uses.
        float centreX = parent[0] + params(sticker).leftMargin + sticker.getWidth() / 2f;
        float centreY = parent[1] + params(sticker).topMargin + sticker.getHeight() / 2f;
        // The finger goes down 50 px right of the centre, then moves to 50 px above it.
        touch(sticker.rotateButton, MotionEvent.ACTION_DOWN, centreX + 50, centreY);
        touch(sticker.rotateButton, MotionEvent.ACTION_MOVE, centreX, centreY - 50);
    }

    @Test
    public void resizeHandlesStayWithinASixthAndOneAndAHalfScreenWidths() throws Exception {
        EditorActivity editor = open(0);
        ClipSticker sticker = addGoggles(editor);
        int width = sticker.getWidth();
        int height = sticker.getHeight();
        touch(sticker.zoomButton, MotionEvent.ACTION_DOWN, 0, 0);
        touch(sticker.zoomButton, MotionEvent.ACTION_MOVE, 200, 200);
        // A 200-by-200 drag would make the width 540, which is 1.5 times the 360 px screen; the
        // move is refused outright and the width stays as it was.
        assertEquals("540 would reach 1.5 screen widths", width, params(sticker).width);

        touch(sticker.rightButton, MotionEvent.ACTION_DOWN, 100, 0);
        touch(sticker.rightButton, MotionEvent.ACTION_MOVE, 70, 0);
        // Dragging the right handle 30 px left is expected to narrow the sticker by 60.
        assertEquals(width - 60, params(sticker).width);
        touch(sticker.rightButton, MotionEvent.ACTION_MOVE, 40, 0);
        // A further 30 px would take the width below 360 / 6 = 60, so that move is refused and the
        // width stays at width - 60.
        assertEquals("under a sixth of 360", width - 60, params(sticker).width);

        touch(sticker.bottomButton, MotionEvent.ACTION_DOWN, 0, 100);
        touch(sticker.bottomButton, MotionEvent.ACTION_MOVE, 0, 120);
        // Dragging the bottom handle down 20 px is expected to add 40 to the height.
        assertEquals(height + 40, params(sticker).height);

        sticker.setFreeze(true);
        touch(sticker.bottomButton, MotionEvent.ACTION_DOWN, 0, 100);
        touch(sticker.bottomButton, MotionEvent.ACTION_MOVE, 0, 140);
        // While frozen, the same drag leaves the size untouched.
        assertEquals("a frozen sticker keeps its size", height + 40, params(sticker).height);
    }

    @Test
    public void galleryPickReplacesThePhotoAndAddsNoSticker() throws Exception {
        EditorActivity editor = open(0);
        addGoggles(editor);
        FrameLayout layout = editor.findViewById(R.id.fl_Editor);
        int children = layout.getChildCount();
        editor.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The gallery button asks for an image with ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Adds a MediaStore row and writes the large photo's bytes into it, so the editor reads
        // the pick through a content URI as it would on a device.
        Uri uri = editor.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (java.io.OutputStream out = editor.getContentResolver().openOutputStream(uri)) {
            java.nio.file.Files.copy(photo(photos, "large.jpg", Color.RED, 0, 1000, 3200, 2400).toPath(), out);
        }
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Handling the pick must not run the sticker-adding path again, so the frame's child count
        // stays the same.
        assertEquals("the last sticker is not added again", children, layout.getChildCount());
        // The picked photo is decoded at an eighth of its width: 3200 / 8 = 400.
        assertEquals("an eighth of 3200", 400, shown((ImageView) editor.findViewById(R.id.ivphotoimage)).getWidth());
    }

    @Test
    public void nextThenSaveCapturesTheEditorForTheFilters() throws Exception {
        EditorActivity editor = open(0);
        addGoggles(editor);
        editor.findViewById(R.id.next).performClick();
        // Next opens a confirm dialog; its save button captures the editor frame and starts the
        // filter screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save11).performClick();
        assertEquals(MoreEditingActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        View layout = editor.findViewById(R.id.fl_Editor);
        // The capture is expected to match the editor frame's size, with the photo showing near
        // its right edge at mid height.
        assertEquals(layout.getWidth(), StickerState.image.getWidth());
        assertEquals(layout.getHeight(), StickerState.image.getHeight());
        assertColour("the capture holds the photo", Color.RED, StickerState.image.getPixel(layout.getWidth() - 10, layout.getHeight() / 2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
