/*
 * Robolectric tests for the grid of saved photos and the pager it opens. Each test calls
 * AppStart.prepareHost, writes JPEGs into the external "Photo Editor" folder with TestHost.photo,
 * then builds the activities and idles the main looper. The first test follows one photo from a
 * grid click through share, delete and back; the second checks how far the pager scales down a
 * large photo.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import static cyborg.camera.iron_robot.man.photo_editor.TestHost.idle;
import static cyborg.camera.iron_robot.man.photo_editor.TestHost.photo;
import static cyborg.camera.iron_robot.man.photo_editor.TestHost.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {
    /**
     * Builds the grid through its full lifecycle, then runs 100 ms of main-looper work posted
     * meanwhile.
     */
    private static PhotoViewActivity openGrid() {
        PhotoViewActivity grid = Robolectric.buildActivity(PhotoViewActivity.class).setup().get();
        idle(100);
        return grid;
    }

    /**
     * Takes the next started activity's intent off the shadow's queue, so each call sees the start
     * that followed the previous one.
     */
    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void gridOpensThePagerWhichDeletesSharesAndGoesBack() throws Exception {
        AppStart.prepareHost();
        File saved = new File(Environment.getExternalStorageDirectory(), "Photo Editor");
        // Modified seconds 1000, 1001 and 1002 give the three files distinct times.
        for (int i = 0; i < 3; i++) {
            photo(saved, "Image-" + i + ".jpg", Color.BLUE, 0, 1000 + i);
        }
        PhotoViewActivity grid = openGrid();
        GridView images = grid.findViewById(R.id.lvImageList);
        assertEquals(3, images.getAdapter().getCount());
        // Polls for up to ten seconds until the loader fills the third cell, index 2.
        settle(() -> ((ImageView) images.getChildAt(2)).getDrawable() != null);
        assertNotNull("the image loader shows each file", ((ImageView) images.getChildAt(2)).getDrawable());

        // Position 1 is the second photo, and the pager built from this click must open on that
        // same index.
        shadowOf(images).performItemClick(1);
        Intent viewer = shadowOf(grid).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewer.getComponent().getClassName());
        ViewImageActivity pager = Robolectric.buildActivity(ViewImageActivity.class, viewer).setup().get();
        idle(100);
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.displayimage)).getCurrentItem());
        // Kept before the delete so the test can check afterwards that this exact file is gone.
        File second = PhotoViewActivity.imageFiles[1];

        pager.findViewById(R.id.share_icon).performClick();
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(second), send.getParcelableExtra(Intent.EXTRA_STREAM));

        pager.findViewById(R.id.delete_icon).performClick();
        assertFalse(second.exists());
        assertEquals(PhotoViewActivity.class.getName(), started(pager));
        assertTrue(pager.isFinishing());
        // A fresh grid finds only the two files left.
        assertEquals(2, ((GridView) openGrid().findViewById(R.id.lvImageList)).getAdapter().getCount());

        // The same intent builds a new pager, so the back icon is tested on its own.
        ViewImageActivity again = Robolectric.buildActivity(ViewImageActivity.class, viewer).setup().get();
        again.findViewById(R.id.imageVi).performClick();
        assertEquals("back reopens the grid", PhotoViewActivity.class.getName(), started(again));
    }

    @Test
    public void pagerHoldsALargePhotoAtAboutTheScreensSize() throws Exception {
        AppStart.prepareHost();
        photo(new File(Environment.getExternalStorageDirectory(), "Photo Editor"), "Image-0.jpg", Color.BLUE, 0, 1000, 3200, 2400);
        // The pager is then built without an intent, after the grid has run.
        openGrid();
        ViewImageActivity pager = Robolectric.buildActivity(ViewImageActivity.class).setup().get();
        Bitmap page = ((BitmapDrawable) pager.imageViews.get(0).getDrawable()).getBitmap();
        // 3200 / 8 = 400 px wide, and 2400 / 8 = 300 px high.
        assertEquals("an eighth: still as wide as the 360 px screen", 400, page.getWidth());
    }
}
