package cyborg.camera.iron_robot.man.photo_editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

/**
 * Splash screen: after splashDelayMs it starts MainActivity, shows the interstitial if c() returns
 * true, then finishes.
 */
public class WelcomeActivity extends Activity implements com.facebook.ads.i {

    private com.facebook.ads.h interstitialAd;
    /**
     * 4500 ms, so the splash stays for 4.5 seconds.
     */
    private static int splashDelayMs = 4500;
    /** Runs the delayed start; onDestroy drops it, so a destroyed splash starts nothing. */
    private final Handler handler = new Handler();
    private void loadInterstitialAd() {
        // Create the interstitial.
        interstitialAd = new com.facebook.ads.h(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        // Set the listener. You can track ad events.
        interstitialAd.a(this);

        // Load a new interstitial.
        interstitialAd.a();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Ends the whole process, not just this activity.
        System.exit(0);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_welocome);
        // Keeps the screen on during the delay. onStop clears the flag.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadInterstitialAd();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                WelcomeActivity.this.startActivity(intent);
                // MainActivity is already started at this point. Any exception from the ad calls
                // is dropped, so finish() below always runs.
                try {

                    if (interstitialAd.c()) {
                        interstitialAd.d();
                    }

                } catch (Exception e) {

                }


                WelcomeActivity.this.finish();
            }
        },splashDelayMs);
    }
    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void a(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b_2 error) {

    }

    @Override
    public void b(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void c(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void d(com.facebook.ads.a_2 ad) {

    }

    @Override
    public void e(com.facebook.ads.a_2 ad) {

    }
}
