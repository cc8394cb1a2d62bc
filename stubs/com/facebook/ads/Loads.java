/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Posts the "no ad" answer of a load to the main looper. */
final class Loads {
    private Loads() {
    }

    static void fail(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(ad, AdError.NO_FILL);
                }
            }
        });
    }
}
