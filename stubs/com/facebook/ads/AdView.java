/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Banner: stays empty and hidden. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        // No ad is ever loaded, so the banner takes no room.
        setVisibility(GONE);
    }

    /** Loads: no ad, and no listener to tell. */
    public void loadAd() {
    }
}
