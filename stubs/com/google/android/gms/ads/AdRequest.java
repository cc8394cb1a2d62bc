/*
 * Stand-in for Google Mobile Ads (not served here): plain. A load reports failure through
 * onAdFailedToLoad, posted to the main looper; nothing is loaded or shown.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
