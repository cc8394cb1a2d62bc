/*
 * Stand-in for the Google Play services binder internals that the maps delegates use (not served
 * in this form): written from their callers in com.google.android.gms.maps.
 */
package com.google.android.gms.maps.model.a;

import android.os.IInterface;

/** Bitmap descriptor factory delegate. */
public interface a_2 extends IInterface {
}
