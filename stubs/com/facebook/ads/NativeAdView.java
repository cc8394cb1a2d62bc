/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Native ad view template. */
public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /** An empty view in the attributes' background colour: there is no ad to render. */
    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        View view = new View(context);
        view.setBackgroundColor(attributes.background);
        return view;
    }
}
