/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Native ad view template. */
public class l {
    public enum a_2 {
        HEIGHT_300
    }

    /** An empty view in the attributes' background colour: there is no ad to render. */
    public static View a(Context context, k nativeAd, a_2 type, m attributes) {
        View view = new View(context);
        view.setBackgroundColor(attributes.background);
        return view;
    }
}
