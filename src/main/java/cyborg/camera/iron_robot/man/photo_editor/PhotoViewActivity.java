/*
 * Lists the images saved in the app's folder on external storage as a grid and opens a full-screen
 * pager on the one tapped. onCreate sets up the layout and starts a Facebook native ad and an
 * AdMob interstitial. It then fills imagePaths and the static imageFiles through loadImagePaths,
 * sets up the Universal Image Loader, and hands imagePaths to ImageGridAdapter. A tap stores the
 * grid position in StickerState.position and starts ViewImageActivity, which reads that position
 * and PhotoViewActivity.imageFiles, so both must be set before it opens. The tap then tries to
 * show the interstitial.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends Activity {
    /**
     * ViewImageActivity reads this array by page index, so its order must match the grid's, which
     * holds because imagePaths is built from it in the same loop. When the folder is missing,
     * loadImagePaths does not assign it, and it keeps whatever value it had before.
     */
    public static File[] imageFiles; //to access images from different methods
    DisplayImageOptions displayOptions;
    String appName;
    ImageView backButton;
    GridView imageGrid;
    /**
     * Element i is imageFiles[i]'s absolute path, so grid position i and imageFiles[i] name the
     * same file. It is only appended to, once, from onCreate.
     */
    ArrayList<String> imagePaths = new ArrayList<String>(); //list of file paths
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private NativeAd nativeAd;
    private LinearLayout adContainer;
    LinearLayout nativeAdView;


    /**
     * Builds one configuration and hands it to the loader from ImageLoader.getInstance(). onCreate passes the
     * application context here, not the activity.
     */
    public static void initImageLoader(Context context) {
        // With LIFO processing, the most recently requested image loads first; for example, rows
        // just scrolled into view are served before older queued ones. Disk cache files are named
        // by the MD5 hash of the image URI. The memory cache keeps one decoded size per image.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
                .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    /**
     * The ad view is inflated and filled only in onAdLoaded. The other three
     * callbacks are empty, so in those cases native_ad_container stays empty.
     */
    private void loadNativeAd() {
        // A new NativeAd is built on each call, and onCreate calls this once.
        nativeAd = new NativeAd(this, "YOUR_FB_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }

                // The ad layout is inflated against the container, with attachToRoot false, so it
                // gets the container's layout params, and is then added explicitly.
                adContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(PhotoViewActivity.this);
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.nativeadlay, adContainer, false);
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
                AdChoicesView adChoicesView = new AdChoicesView(PhotoViewActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);


                // Register the title and call-to-action as clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // The whole container is registered as the ad view, but only the title and the
                // call-to-action button react to clicks.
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

    /**
     * Reuses the same InterstitialAd object; because onAdClosed calls this, a fresh ad starts
     * loading as soon as a shown one is dismissed.
     */
    private void requestInterstitialAd() {
        // Request a new interstitial ad.
        interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

    }

    /**
     * Reads the folder named by the save_name string under the external storage root, the same
     * folder SaveShareActivity.saveBitmap writes to. Files keep the order listFiles returns, with
     * no sorting. If the path is not a directory, nothing is added and the grid starts empty.
     */
    public void loadImagePaths() {
        String appPath = (getResources().getString(R.string.save_name));
        File dir = new File(Environment.getExternalStorageDirectory(), appPath);
        if (dir.isDirectory()) {

            imageFiles = dir.listFiles();
            for (int i = 0; i < imageFiles.length; i++) {
                imagePaths.add(imageFiles[i].getAbsolutePath());
            }

        }
    }

    /**
     * The ad unit id comes from the interestial_add string resource. The first load is requested
     * before the listener is attached, and onAdLoaded does nothing, so showInterstitialAd learns
     * of a ready ad only through isLoaded.
     */
    public void setupInterstitialAd() {
        interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_add));
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        // The onAdClosed callback requests another ad through requestInterstitialAd each time it fires.
        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                requestInterstitialAd();
                super.onAdClosed();
            }
        });
    }

    /**
     * Shows the ad only when one has finished loading; otherwise it does nothing. Any exception
     * from the ad calls is caught here and never reaches the grid's click handler.
     */
    public void showInterstitialAd() {
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the slide-right pair replaces the default closing
        // animation.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fullscreen is set before setContentView, so the layout is measured without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.new_style_activity_image_view);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");


        loadNativeAd();
        setupInterstitialAd();

        imageGrid = (GridView) findViewById(R.id.lvImageList);
        backButton=(ImageView) findViewById(R.id.backed);

        TextView txt = (TextView) findViewById(R.id.textView77);
        txt.setTypeface(typeface);
        // Must run before the adapter is built at the grid setup below, because the adapter is
        // given imagePaths.
        loadImagePaths();

        appName = getResources().getString(R.string.app_name);
        initImageLoader(getApplicationContext());

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageForEmptyUri(Color.GREEN) // green color
                .showImageOnFail(Color.BLACK) // black color
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        final ImageGridAdapter adapter = new ImageGridAdapter(this, imagePaths);
        imageGrid.setAdapter(adapter);
        // Publishes this grid through a static field on ViewImageActivity.
        ViewImageActivity.photoGrid=imageGrid;
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent viewImageIntent = new Intent(getApplicationContext(), ViewImageActivity.class);

                // The position travels through the static StickerState.position, not an intent
                // extra; ViewImageActivity uses it to pick its first page.
                StickerState.position=position;

                startActivity(viewImageIntent);
                // Called right after startActivity so the slide-left pair applies to opening the
                // viewer.
                PhotoViewActivity.this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
                // Tried after the viewer has been started, so a loaded ad shows over the newly
                // opened viewer.
                showInterstitialAd();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without the slide-right animation that onBackPressed adds.
                finish();

            }
        });

    }

}
