/*
 * Proxy that asks a remote tile provider for a tile. It writes its three ints in argument order,
 * sends transaction 1, reads the Tile from the reply through Tile.CREATOR, and then recycles the
 * reply.
 */
package com.google.android.gms.maps.model.a;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.aij;
import com.google.android.gms.internal.ail;
import com.google.android.gms.maps.model.Tile;

public final class c extends aij implements f {
    c(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    }

    @Override
    public final Tile a(int n, int n2, int n3) {
        Parcel data = t();
        data.writeInt(n);
        data.writeInt(n2);
        data.writeInt(n3);
        Parcel reply = a(1, data);
        Tile tile = ail.a(reply, Tile.CREATOR);
        reply.recycle();
        return tile;
    }
}
