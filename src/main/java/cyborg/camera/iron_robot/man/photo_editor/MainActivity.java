/*
 * Runs the home screen. On creation it goes fullscreen, starts Firebase Analytics and OneSignal,
 * and shows a "Loading" progress dialog. It then requests a banner, an interstitial and a native
 * Facebook ad, and on Android 6.0 and later asks for storage read access. The native ad's load or
 * error callback is what cancels that progress dialog, so the dialog has to exist before
 * loadNativeAd runs. Three image buttons open ChooseImageActivity, open PhotoViewActivity (then
 * show the interstitial if one is loaded), or open a store details page. Back presses open an exit
 * dialog with its own native ad; its confirm button clears the cache directory and leaves.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;

import gallarylib.GalleryExtras;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity registers itself as the interstitial listener in loadInterstitialAd, so the
 * interstitial callbacks below are its own methods; the native ads use separate anonymous
 * listeners.
 */
public class MainActivity extends Activity implements com.facebook.ads.InterstitialAdListener {
    Activity activity = this;
    Context context;
    int[] imageResources = {R.drawable.blurcamera, R.drawable.calligraphy_name, R.drawable.nameart_unpresed, R.drawable.phonecall};
    ImageView galleryButton, myCreationButton, ratesButton;

    /**
     * Rebuilt from the newfbnative layout on each native ad load and then added to
     * nativeAdContainer.
     */
    LinearLayout nativeAdView;

    /**
     * Created in onCreate before any ad is requested. Only the native ad listener cancels it, on
     * load or on error; the banner and interstitial never touch it.
     */
    ProgressDialog progressDialog;
    private AdView bannerAd;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private LinearLayout nativeAdContainer;
    private FirebaseAnalytics analytics;

    private NativeAd nativeAd;

    /**
     * deleteRecursively removes the cache directory itself after its content. Any exception is
     * swallowed and the boolean result dropped, so a partial cleanup goes unnoticed.
     */
    public static void clearCache(Context context) {
        try {
            deleteRecursively(context.getCacheDir());
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, removing each directory's entries before the directory itself, and
     * stops at the first entry that fails, returning false and leaving the rest. Example: with
     * cache holding a.txt and sub/b.txt, b.txt goes before sub, and cache goes only after both
     * a.txt and sub are gone. A null file, or a path that is neither a directory nor a regular
     * file (such as one that does not exist), yields false.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] list = file.list();
            for (int i = 0; i < list.length; i++) {
                if (!deleteRecursively(new File(file, list[i]))) {
                    return false;
                }
            }
            return file.delete();
        } else if (file == null || !file.isFile()) {
            return false;
        } else {
            return file.delete();
        }
    }

    /**
     * The digest is Base64-encoded before logging. A missing package or an unknown digest
     * algorithm only prints a stack trace, so onCreate carries on either way.
     */
    private void printKeyHash() {
        // Log the SHA hash of each signing certificate
        PackageInfo info;
        try {
            info = getPackageManager().getPackageInfo(
                    "cyborg.camera.iron_robot.man.photo_editor",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one ad into the nativeAd field. Its views are built only when the listener's
     * onAdLoaded runs, and either outcome cancels progressDialog.
     */
    private void loadNativeAd() {

        // Instantiate the native ad.
        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // The field was assigned before loadAd, so this check passes here. Unregistering
                // detaches the ad from any view it was registered on before the registration
                // further down.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                }
                // The layout is inflated with attachToRoot false and then added explicitly. This
                // way it takes its layout params from the container without being attached twice.
                nativeAdContainer = findViewById(R.id.native_ad_container);
                // Inflate the ad layout and add it to the container.
                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.newfbnative, nativeAdContainer, false);
                nativeAdContainer.addView(nativeAdView);

                // Create native UI using the ad metadata.
                ImageView nativeAdIcon = (ImageView) nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) nativeAdView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                // Display the ad icon.
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), nativeAdIcon);

                // Display the ad media.
                nativeAdMedia.setNativeAd(nativeAd);

                // AdChoicesView goes into a separate container looked up on the activity, not
                // inside the inflated ad layout.
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Title and call-to-action are the clickable views.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Only the title and call-to-action in the list become click targets; the
                // container is passed as the registered root view.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

                // Closes the Loading dialog from onCreate once the ad is on screen. onError below
                // does the same, so the dialog does not stay open when no ad arrives.
                progressDialog.cancel();

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                progressDialog.cancel();
            }
        });

        // Initiate a request to load an ad.
        nativeAd.loadAd();
    }

    /**
     * Called only from onCreate. The dismissal callback is empty, so nothing here requests a new
     * ad after this one is shown.
     */
    private void loadInterstitialAd() {
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();
    }


    /**
     * These interstitial callbacks do nothing, so whether the ad is ready is checked only at show
     * time, through isAdLoaded in the myCreationButton handler.
     */
    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onAdClicked(com.facebook.ads.Ad ad) {

    }


    @Override
    public void onLoggingImpression(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
    }


    /**
     * Opened from onBackPressed. The dialog is shown at once, and the rendered ad is added to its
     * native_ad_container later, only if the ad loads; on error the dialog stays without an ad.
     */
    public void showExitDialog() {
        //inflate view
        View dialogView = getLayoutInflater().inflate(
                R.layout.exitad_dialog, null);

        //buttons
        Button saveButton = (Button) dialogView.findViewById(R.id.btn_save11);
        Button cancelButton = (Button) dialogView.findViewById(R.id.btn_can11);

        //font of text
        saveButton.setTypeface(Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf"));

        // The dialog's own ad, apart from the field that loadNativeAd's callback reads.
        final NativeAd nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                NativeAdViewAttributes attributes = new NativeAdViewAttributes();
                attributes
                        .setBackgroundColor(Color.LTGRAY)
                        .setTitleTextColor(Color.WHITE)
                        .setDescriptionTextColor(Color.CYAN);

                // Renders a ready-made HEIGHT_300 ad view with the colours above. dialogView is
                // effectively final, which is why the anonymous listener can reach it.
                View adView = NativeAdView.render(MainActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300, attributes);
                ((LinearLayout) dialogView.findViewById(R.id.native_ad_container)).addView(adView);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }
        });

        // Load the native ad.
        nativeAd.loadAd();

        //create alert dialog
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        //pass custom layout to alert  dialog
        dialog.setView(dialogView);
        // Lets the back key close the dialog the same way as the cancel button, without clearing
        // the cache.
        dialog.setCancelable(true);

        //create and show the alert dialog
        final AlertDialog exitDialog = dialog.create();
        // The window exists only after create(), so the background is set between create and show.
        // The transparent drawable lets the custom layout draw its own frame instead of the
        // default dialog one.
        exitDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        exitDialog.show();

        //confirm button: clear the cache and leave
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cache is cleared before leaving; moveTaskToBack sends the whole task to the
                // background, then finish ends this activity once the dialog is closed.
                clearCache(getApplicationContext());
                exitDialog.dismiss();

                moveTaskToBack(true);
                finish();

            }
        });

        //cancel Button
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }

    /**
     * Replaces the default back behaviour, so back never finishes this activity directly; only the
     * exit dialog's confirm button does.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView, so the layout is shown without the status bar
        // from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        activity.getWindow();
        printKeyHash();
        context = this;

        analytics = FirebaseAnalytics.getInstance(this);

        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications. The device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true).init();

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading");
        progressDialog.show();
        loadInterstitialAd();

        // Instantiate an AdView object.
        bannerAd = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", com.facebook.ads.AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the banner ad to the ad container
        adContainer.addView(bannerAd);

        // Request an ad
        bannerAd.loadAd();

        loadNativeAd();


        // Runtime permissions exist only from API 23 (M); older versions rely on the install-time
        // grant and skip this block.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

                // Code 2 marks this first request from onCreate, kept apart from the follow-up
                // code used in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        2);
            }
        }

        galleryButton = findViewById(R.id.gallery);
        myCreationButton = findViewById(R.id.mycreation);
        ratesButton = findViewById(R.id.rates);
        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent galleryIntent = new Intent(activity, ChooseImageActivity.class);
                // The limit is passed as the string "1", not as an int.
                galleryIntent.putExtra(GalleryExtras.MAX_IMAGES, "1");
                startActivity(galleryIntent);
                // Called right after startActivity so the slide-in-left animation applies to this
                // transition.
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);

            }
        });
        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent photoIntent = new Intent(MainActivity.this, PhotoViewActivity.class);
                startActivity(photoIntent);
                overridePendingTransition(R.anim.anim_slide_in_left,
                        R.anim.anim_slide_out_left);
                // Any exception thrown by the ad SDK is ignored, so opening PhotoViewActivity
                // still goes ahead.
                try {
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                } catch (Exception e) {

                }


            }
        });
        ratesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If no app can handle the ACTION_VIEW intent, startActivity throws
                    // ActivityNotFoundException. The catch below ignores it, so the tap does
                    // nothing.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=cyborg.camera.iron_robot.man.photo_editor");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Both codes re-ask with code 5; a denial under code 5 re-asks only while the system still
     * shows the prompt (not once the user chose not to be asked again). An empty grantResults, as
     * from an interrupted request, asks nothing.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        // Ask again while the permission stays denied
        switch (requestCode) {
            case 5: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            && shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);
                    }
                }
                break;
            }
            // Trace: a denial at the code 2 prompt leads to one more request with code 5. If that
            // is denied with "don't ask again", shouldShowRequestPermissionRationale is false and
            // no further prompt appears.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    if ((checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {

                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                5);
                    }
                }
                break;
            }

        }
    }
}
