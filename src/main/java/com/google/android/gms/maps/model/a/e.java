/*
 * Proxy bound to the bitmap descriptor factory descriptor; it declares no calls of its own.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;

import com.google.android.gms.internal.aij;

public final class e extends aij implements a_2 {
    e(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
