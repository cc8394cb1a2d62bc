/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

/** Banner size. */
public class e {
    /** A 50 dp high banner. */
    public static final e c = new e(50);

    public final int height;

    private e(int height) {
        this.height = height;
    }
}
