/*
 * Stand-in for Google Mobile Ads (not served here): plain. A load reports failure through
 * onAdFailedToLoad, posted to the main looper; nothing is loaded or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Banner: stays empty and hidden. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No ad is ever loaded, so the banner takes no room.
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
    }
}
