/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

/** Colours of a native ad view template: background, title, body. */
public class NativeAdViewAttributes {
    int background;
    int title;
    int body;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        background = color;
        return this;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        title = color;
        return this;
    }

    public NativeAdViewAttributes setDescriptionTextColor(int color) {
        body = color;
        return this;
    }
}
