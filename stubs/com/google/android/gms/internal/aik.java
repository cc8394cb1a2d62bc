/*
 * Stand-in for the Google Play services binder internals that the maps delegates use (not served
 * in this form): written from their callers in com.google.android.gms.maps.
 */
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Base of a local binder that holds its own interface under a descriptor. */
public class aik extends Binder implements IInterface {
    protected aik(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * Handles the binder's own codes, above the last call code; for a call, checks that the data
     * carries this interface's descriptor and returns false so the subclass reads it.
     */
    protected boolean zza(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return false;
    }
}
