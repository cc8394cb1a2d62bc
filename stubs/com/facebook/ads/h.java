/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;

/** Interstitial ad. */
public class h implements a_2 {
    private i listener;

    public h(Context context, String placementId) {
    }

    public void a(i listener) {
        this.listener = listener;
    }

    /** Loads: always "no ad". */
    public void a() {
        Loads.fail(this, listener);
    }

    /** Whether an ad is loaded: never. */
    public boolean c() {
        return false;
    }

    /** Shows the loaded ad: there is none. */
    public boolean d() {
        return false;
    }
}
