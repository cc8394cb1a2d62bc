/*
 * Stand-in for Google Mobile Ads (not served here): plain. A load reports failure through
 * onAdFailedToLoad, posted to the main looper; nothing is loaded or shown.
 */
package com.google.android.gms.ads;

/** Ad callbacks: failed to load, loaded, closed. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
