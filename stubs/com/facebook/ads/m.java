/*
 * Stand-in for the Facebook Audience Network SDK (not served here): plain. A load reports "no ad"
 * through the listener's error callback, posted to the main looper; nothing is loaded or shown.
 */
package com.facebook.ads;

/** Colours of a native ad view template: background, title, body. */
public class m {
    int background;
    int title;
    int body;

    public m a(int color) {
        background = color;
        return this;
    }

    public m b(int color) {
        title = color;
        return this;
    }

    public m c(int color) {
        body = color;
        return this;
    }
}
