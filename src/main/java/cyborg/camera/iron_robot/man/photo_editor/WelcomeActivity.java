/*
 * Shows the welcome layout with the screen kept on and starts loading a Facebook interstitial.
 * After a fixed delay it hands control to MainActivity. All six listener callbacks are empty, so
 * whether the ad appears depends only on its loaded state when the timer fires.
 */
package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

/**
 * Splash screen: after splashDelayMs it starts MainActivity, shows the interstitial if
 * isAdLoaded() returns true, then finishes.
 */
public class WelcomeActivity extends Activity implements com.facebook.ads.InterstitialAdListener {

    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * 4500 ms, so the interstitial has 4.5 seconds to load; an ad that arrives later is never
     * shown by this activity.
     */
    private static int splashDelayMs = 4500;
    /** Runs the delayed start; onDestroy drops it, so a destroyed splash starts nothing. */
    private final Handler handler = new Handler();
    private void loadInterstitialAd() {
        // Create the interstitial.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        // Set the listener. You can track ad events.
        interstitialAd.setAdListener(this);

        // Load a new interstitial.
        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {
        finish();
        // finish alone would only close this screen; System.exit(0) then ends the whole app
        // process.
        System.exit(0);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_welocome);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadInterstitialAd();
        // The Handler was created on the main thread, so run executes there and may start
        // activities and show the ad.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                // MainActivity is started first and the splash finishes last, so the interstitial,
                // if loaded, is shown in between.
                WelcomeActivity.this.startActivity(intent);
                try {

                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }

                } catch (Exception e) {

                }


                WelcomeActivity.this.finish();
            }
        },splashDelayMs);
    }
    @Override
    protected void onStop() {
        // Clears the keep-screen-on flag set in onCreate once the splash is no longer visible.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onAdLoaded(com.facebook.ads.Ad ad) {

    }

    @Override
    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {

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
    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

    }
}
