/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;

/** Interstitial ad. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads: always "no ad". */
    public void loadAd() {
        Loads.fail(this, listener);
    }

    /** Whether an ad is loaded: never. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public boolean show() {
        return false;
    }
}
