/*
 * Receiving side of the bitmap descriptor factory interface. a(IBinder) returns null for null, the
 * in-process object when the binder has one under this descriptor, and otherwise wraps the binder
 * in proxy e. onTransact throws NoSuchMethodError for every incoming code.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.aik;

public abstract class d extends aik implements a_2 {
    public d() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }

    public static a_2 a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        return queryLocalInterface instanceof a_2 ? (a_2) queryLocalInterface : new e(iBinder);
    }

    @Override
    public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) {
        throw new NoSuchMethodError();
    }
}
