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
public class NativeAd implements Ad {
    /** An ad image. */
    public static class Image {
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads: always "no ad". */
    public void loadAd() {
        Loads.fail(this, listener);
    }

    /** Unregisters the ad's views. */
    public void unregisterView() {
    }

    /** Registers the views that open the ad. */
    public void registerViewForInteraction(View container, List<View> clickableViews) {
    }

    /** The icon. */
    public Image getAdIcon() {
        return null;
    }

    /** The title. */
    public String getAdTitle() {
        return null;
    }

    /** The body. */
    public String getAdBody() {
        return null;
    }

    /** The call to action. */
    public String getAdCallToAction() {
        return null;
    }

    /** The social context. */
    public String getAdSocialContext() {
        return null;
    }

    /** Shows an ad image in a view. */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }
}
