/*
 * Shows the last edited image and lets the user save it to the app's folder or share it. Both
 * actions snapshot frameLayout's drawing cache into the bitmap field, so the output is what that
 * layout draws on screen at the tap. Save trims fully transparent edges and writes a quality-100
 * JPEG under a name that doesn't clash. It then registers the file with MediaStore, calls
 * showRateDialog and records the file in StickerState.savedFile. Share writes a new MediaStore
 * entry and hands its URI to a chooser. A Facebook native ad fills native_ad_container when one
 * loads.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows MoreEditingActivity.lastEditedBitmap and saves or shares whatever frameLayout currently draws.
 * It is registered as both listeners of the rate dialog, whose results arrive in a(int) and
 * b(int).
 */
public class SaveShareActivity extends Activity implements a.a.a.b_2, a.a.a.d {
    /**
     * Holds the latest snapshot; each save or share recycles the previous one before capturing
     * again.
     */
    Bitmap bitmap;

    FrameLayout frameLayout;
    ImageView backButton;
    ImageView saveImage,saveButton,shareImage;
    boolean saved = false;
    private NativeAd nativeAd;
    private LinearLayout adContainer;
    LinearLayout nativeAdView;
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
        finish();
        super.onBackPressed();

    }


    /**
     * Same flow as PhotoViewActivity's native ad, but it inflates the newfbnative layout into this
     * activity's native_ad_container.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }

                adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(SaveShareActivity.this);
                // Every id looked up below must exist in newfbnative, or findViewById returns null
                // and the setText calls fail.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.newfbnative, adContainer, false);
                adContainer.addView(nativeAdView);


                ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());


                // Downloading and setting the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                // Download and setting the cover image.
                nativeAdMedia.setNativeAd(nativeAd);

                // Add adChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(SaveShareActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);


                // Register the title and call-to-action as clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                nativeAd.registerViewForInteraction(adContainer, clickableViews);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error)
            {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad)
            {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad)
            {

            }
        });

        // initiate a request to load an ad
        nativeAd.loadAd();
    }

    private void shareBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        // getDrawingCache only yields a bitmap while caching is enabled, so it is turned on here
        // and turned off again on both the failure and the success path.
        frameLayout.setDrawingCacheEnabled(true);
        frameLayout.refreshDrawableState();
        frameLayout.buildDrawingCache();
        bitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());

        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        // Each share inserts a new MediaStore row titled "title" with type image/jpeg. Unlike
        // save, share does not crop transparent edges.
        final ContentValues values = new ContentValues();
        values.put(Images.Media.TITLE, "title");
        values.put(Images.Media.MIME_TYPE, "image/jpeg");
        // insert returns the content URI of the new, still empty entry; the JPEG is written to it
        // through openOutputStream, and the same URI is later passed as EXTRA_STREAM.
        final Uri uri = getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);

        final OutputStream outstream;
        try {
            outstream = getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
            outstream.close();
        } catch (final Exception e) {
            System.err.println(e.toString());
            // Nothing was written, so there is nothing to share.
            frameLayout.setDrawingCacheEnabled(false);
            return;
        }
        // Reached only when the write above finished without an exception.
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));

        frameLayout.setDrawingCacheEnabled(false);
    }

    /**
     * Registers an existing file path in MediaStore through the DATA column. A failure here is
     * ignored, so the save still counts as done.
     */
    private void addToGallery(File file) {
        try {
            final ContentValues values = new ContentValues(2);
            values.put(Images.Media.DATA, file.getAbsolutePath());
            values.put(Images.Media.MIME_TYPE, "image/jpeg");
            this.getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {

        }
    }

    /**
     * Names the file Image-N.jpg with N drawn from 0..9999. A name already in use is kept, and the
     * next free N above it is taken instead, so no earlier save is replaced.
     */
    private void saveBitmap() {
        // The folder name comes from save_name, the same folder PhotoViewActivity.loadImagePaths
        // lists.
        String extr = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(extr + "/" + getResources().getString(R.string.save_name));
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        // Example: if nextInt returns 9999 and Image-9999.jpg already exists, the loop below moves
        // to Image-10000.jpg, so names can go past 9999.
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) {
            n++;
            fname = "Image-" + n + ".jpg";
            file = new File(myDir, fname);
        }
        try {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }

            // Same capture sequence as shareBitmap: enable the cache, refresh the state, build the
            // cache, then read getDrawingCache.
            frameLayout.setDrawingCacheEnabled(true);
            frameLayout.refreshDrawableState();
            frameLayout.buildDrawingCache();

            bitmap= Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(),
                    Bitmap.Config.RGB_565);

            bitmap = Bitmap.createBitmap(frameLayout.getDrawingCache());
            // Trims fully transparent rows and columns at the edges before encoding, since a JPEG
            // stores no alpha.
            bitmap = cropTransparent(bitmap);


            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(getApplicationContext(), "Your Image:" + fname + " is stored in " + getResources().getString(R.string.save_name) + " Folder", Toast.LENGTH_LONG).show();

            out.flush();
            out.close();
            // The steps from here on run only if the capture and the write threw nothing. An
            // exception skips them all and only prints the stack trace.
            frameLayout.setDrawingCacheEnabled(false);
            saved = true;
            addToGallery(file);
            showRateDialog();
            StickerState.savedFile=file;


        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // Sent for the save folder after the main try block, whether or not the save
            // succeeded, and a failure to send is ignored.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(myDir)));
        } catch (Exception e) {

        }
    }

    private void showRateDialog() {
        new a.a.a.a_2(SaveShareActivity.this, "support@developer.example")
                .b("Thank you For Using Our App.").a("Rate Us").a(false).b(2).a((a.a.a.b_2) SaveShareActivity.this)
                .a((a.a.a.d) SaveShareActivity.this).a(0);
    }

    @Override
    public void a(int userChoice) {
        // The same toast is shown whatever userChoice is.
        Toast.makeText(getApplicationContext(), "We Will Try to give best results..", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the app's store page with ACTION_VIEW, whatever userChoice is. If no activity can
     * handle the intent, the exception is swallowed.
     */
    @Override
    public void b(int userChoice) {
        try {
            Uri appstore = Uri.parse("https://play.google.com/store/apps/details?id=cyborg.camera.iron_robot.man.photo_editor");
            startActivity(new Intent(Intent.ACTION_VIEW, appstore));
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

////////////////////////////activity setup//////////////////////

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.final_save_activity);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");


        loadNativeAd();
        saveImage = ((ImageView) findViewById(R.id.saveimage));
        shareImage = ((ImageView) findViewById(R.id.shareimage));
        saveButton = (ImageView) findViewById(R.id.savebutton);
        // Share and save both capture this layout, so their output is whatever it shows when the
        // button is tapped.
        frameLayout = ((FrameLayout) findViewById(R.id.framlayout));
        backButton = ((ImageView) findViewById(R.id.backs));

        TextView txt = (TextView) findViewById(R.id.text8889);
        txt.setTypeface(typeface);


       // Reads the static MoreEditingActivity.lastEditedBitmap, which must be set before this activity
       // starts. A null value leaves saveImage showing no image.
       saveImage.setImageBitmap(MoreEditingActivity.lastEditedBitmap);


        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBitmap();

            }
        });

        // Each tap writes a new file, because saveBitmap always picks an unused name.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBitmap();

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Returns the smallest sub-bitmap holding every pixel with alpha above 0, or the bitmap itself
     * when all pixels are fully transparent. It calls getPixel once per pixel, so a 1080x1920
     * bitmap means 2,073,600 calls.
     */
    Bitmap cropTransparent(Bitmap bitmapimage){
        int width = bitmapimage.getWidth(); // initial image size
        int height = bitmapimage.getHeight(); // initial image size
        // With firstX starting at width and lastX at -1, the check after the scan finds lastX >=
        // firstX only when at least one visible pixel set both bounds.
        int firstX = width; // arbitrary value which will be minimized later
        int firstY = height; // arbitrary value which will be minimized later
        int lastX = -1; // arbitrary value which will be maximized later
        int lastY = -1; // arbitrary value which will be maximized later
        int trans;
        for (int i = 0; i < bitmapimage.getHeight(); i++) { // y position
            for (int j = 0; j < bitmapimage.getWidth(); j++) { // x position
                // getPixel returns a packed ARGB int, and alpha is its top byte; for example,
                // 0x80FF0000 gives 0x80 = 128, which counts as visible.
                trans = bitmapimage.getPixel(j, i) >> 24 & 0xFF;
                if (trans > 0) // pixel is not 100% transparent
                {
                    if (j < firstX)
                        firstX = j;

                    if (j > lastX)
                        lastX = j;

                    if (i < firstY)
                        firstY = i;

                    if (i > lastY)
                        lastY = i;
                }
            }
        }

        // No visible pixel found: nothing to crop
        if (lastX >= firstX && lastY >= firstY) {
            // Both ends are inclusive, so visible pixels from x=10 to x=19 give a width of 19 - 10
            // + 1 = 10.
            int newWidth = lastX - firstX + 1;
            int newHeight = lastY - firstY + 1;
            return Bitmap.createBitmap(bitmapimage, firstX, firstY, newWidth,
                    newHeight);
        }
        return bitmapimage;
    }


}
