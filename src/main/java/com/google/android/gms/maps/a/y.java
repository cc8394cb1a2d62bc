/*
 * Client-side proxy that forwards map view calls to a remote delegate through the Binder held by
 * the aij base, under the interface descriptor passed to the constructor. Each method starts a
 * parcel from t(), writes any argument, and sends it with a fixed transaction code. b(code,
 * parcel) is used where nothing is read back. a(code, parcel) returns a reply parcel, which the
 * method reads and then recycles.
 */
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.aij;
import com.google.android.gms.internal.ail;

public final class y extends aij implements d {
    y(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IMapViewDelegate");
    }

    @Override
    public final void a() throws RemoteException {
        b(3, t());
    }

    @Override
    public final void a(Bundle args) throws RemoteException {
        Parcel data = t();
        ail.a(data, args);
        b(2, data);
    }

    @Override
    public final void a(k callback) throws RemoteException {
        Parcel data = t();
        ail.a(data, callback);
        b(9, data);
    }

    @Override
    public final void b() throws RemoteException {
        b(4, t());
    }

    @Override
    public final void b(Bundle outState) {
        Parcel data = t();
        ail.a(data, outState);
        Parcel reply = a(7, data);
        // The reply's first int says whether a bundle follows. Only when it is nonzero is outState
        // refilled from the reply; otherwise outState keeps its contents.
        if (reply.readInt() != 0) {
            outState.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override
    public final void c() throws RemoteException {
        b(5, t());
    }

    @Override
    public final void d() throws RemoteException {
        b(6, t());
    }

    @Override
    public final com.google.android.gms.a.a_2 e() {
        Parcel reply = a(8, t());
        com.google.android.gms.a.a_2 wrapper = com.google.android.gms.a.a_2.a_3.a(reply.readStrongBinder());
        reply.recycle();
        return wrapper;
    }

    @Override
    public final void f() throws RemoteException {
        b(12, t());
    }

    @Override
    public final void g() throws RemoteException {
        b(13, t());
    }
}
