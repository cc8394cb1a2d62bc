/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

/** Interstitial listener: c's callbacks plus d(ad) displayed and e(ad) dismissed. */
public interface i extends c {
    void d(a_2 ad);

    void e(a_2 ad);
}
