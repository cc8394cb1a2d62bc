/*
 * Stand-in for the Google Play services binder internals that the maps delegates use (not served
 * in this form): written from their callers in com.google.android.gms.maps.
 */
package com.google.android.gms.maps.a;

import android.os.IInterface;

/** Callback told when the map is ready. */
public interface k extends IInterface {
}
