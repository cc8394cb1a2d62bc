/*
 * Receiving side of the tile provider interface. a(IBinder) returns null for a null binder, the
 * local object when the binder lives in this process, and otherwise a proxy c around the binder.
 * onTransact first lets the base class's zza take the call, then serves only transaction 1 and
 * returns false for any other code.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.aik;
import com.google.android.gms.internal.ail;
import com.google.android.gms.maps.model.Tile;

public abstract class b_2 extends aik implements f {
    public b_2() {
        super("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    public static f a(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
        return queryLocalInterface instanceof f ? (f) queryLocalInterface : new c(binder);
    }

    @Override
    public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
        if (zza(n, parcel, parcel2, n2)) {
            return true;
        }
        if (n != 1) {
            return false;
        }
        // The three ints are read in the order the proxy c writes them. The tile is written into
        // the reply after writeNoException.
        Tile tile = this.a(parcel.readInt(), parcel.readInt(), parcel.readInt());
        parcel2.writeNoException();
        ail.b(parcel2, tile);
        return true;
    }
}
