/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

/** Banner size. */
public class AdSize {
    /** A 50 dp high banner. */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    public final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
