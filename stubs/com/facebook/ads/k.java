/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** Native ad. Its texts and icon are null, since no ad is ever loaded. */
public class k implements a_2 {
    /** An ad image. */
    public static class Image {
    }

    private c listener;

    public k(Context context, String placementId) {
    }

    public void a(c listener) {
        this.listener = listener;
    }

    /** Loads: always "no ad". */
    public void b() {
        Loads.fail(this, listener);
    }

    /** Unregisters the ad's views. */
    public void z() {
    }

    /** Registers the views that open the ad. */
    public void a(View container, List<View> clickableViews) {
    }

    /** The icon. */
    public Image f() {
        return null;
    }

    /** The title. */
    public String i() {
        return null;
    }

    /** The body. */
    public String k() {
        return null;
    }

    /** The call to action. */
    public String l() {
        return null;
    }

    /** The social context. */
    public String m() {
        return null;
    }

    /** Shows an ad image in a view. */
    public static void a(Image image, ImageView view) {
    }
}
