/*
 * Tests the map package's binder proxies by sending each transaction through a Binder that looks
 * remote, so the proxy path runs instead of the in-process shortcut. The tests cover a tile
 * request round trip, a factory that returns the same object in-process and a proxy otherwise, the
 * order of transaction codes that calls on y send, and an exception written by the remote side
 * reaching the caller.
 */
package com.google.android.gms.maps.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.a.a_2;
import com.google.android.gms.maps.model.a.b_2;
import com.google.android.gms.maps.model.a.f;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapsDelegateTest {
    /** A binder of another process: it holds no local interface and hands each call to the target. */
    private static IBinder remote(final Binder target) {
        // No interface is attached to this Binder, so queryLocalInterface finds none and the
        // static a(IBinder) factories build a proxy; each transaction is then handed, in the same
        // process, to target.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }

    private static final class Tiles extends b_2 {
        @Override
        public Tile a(int x, int y, int zoom) {
            // A negative zoom gives null so the test can check that a null tile comes back as
            // null; otherwise the zoom is the single data byte, so zoom 5 gives {5}.
            return zoom < 0 ? null : new Tile(x, y, new byte[] {(byte) zoom});
        }
    }

    @Test
    public void tileRequestCrossesTheBinderToTheProvider() throws RemoteException {
        Tiles provider = new Tiles();
        // Because the binder is wrapped, this returns a proxy, and the assertions below check that
        // the width, height and data survive the round trip.
        f proxy = b_2.a(remote(provider));
        assertTrue(proxy instanceof com.google.android.gms.maps.model.a.c);
        Tile tile = proxy.a(3, 4, 5);
        assertEquals(3, tile.width);
        assertEquals(4, tile.height);
        assertArrayEquals(new byte[] {5}, tile.data);
        assertNull("no tile crosses as null", proxy.a(0, 0, -1));

        // Passing the stub itself returns it unchanged, and null gives null.
        assertSame(provider, b_2.a(provider));
        assertNull(b_2.a(null));
    }

    @Test
    public void bitmapDescriptorFactoryIsTheObjectInProcessElseAProxy() {
        // An empty anonymous subclass is enough, since the test relies only on the object's
        // identity and its binder.
        com.google.android.gms.maps.model.a.d factory = new com.google.android.gms.maps.model.a.d() {
        };
        assertSame(factory, com.google.android.gms.maps.model.a.d.a(factory));
        IBinder other = remote(factory);
        a_2 proxy = com.google.android.gms.maps.model.a.d.a(other);
        assertTrue(proxy instanceof com.google.android.gms.maps.model.a.e);
        // The proxy must hand back exactly the binder it was built on.
        assertSame(other, proxy.asBinder());
        assertNull(com.google.android.gms.maps.model.a.d.a(null));
    }

    /** The remote map view: records each call's code, adds its state to a saved bundle, gives its view. */
    private static final class MapView extends Binder {
        final List<Integer> codes = new ArrayList<>();
        boolean gone;
        final Binder view = new com.google.android.gms.a.a_2.a_3() {
        };

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws when the parcel does not begin with this interface name, so the test fails if
            // a call writes a different token.
            data.enforceInterface("com.google.android.gms.maps.internal.IMapViewDelegate");
            codes.add(code);
            // When gone is set, each call still records its code and then gets the exception in
            // its reply, which the tests below expect to be raised as IllegalStateException.
            if (gone) {
                reply.writeException(new IllegalStateException("map gone"));
                return true;
            }
            reply.writeNoException();
            if (code == 7) {
                // A leading int says whether a bundle follows, and zero means none, so a new
                // bundle is used; the reply uses the same layout, a 1 followed by the bundle.
                Bundle saved = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
                saved.putInt("zoom", 12);
                reply.writeInt(1);
                saved.writeToParcel(reply, 0);
            } else if (code == 8) {
                reply.writeStrongBinder(view);
            }
            return true;
        }
    }

    @Test
    public void mapViewProxySendsEachLifecycleCallWithItsCode() throws RemoteException {
        MapView remote = new MapView();
        y proxy = new y(remote);
        proxy.a(new Bundle());
        proxy.a();
        proxy.b();
        proxy.c();
        proxy.d();
        proxy.a((k) null);
        proxy.f();
        proxy.g();
        Bundle state = new Bundle();
        state.putString("kept", "yes");
        proxy.b(state);
        assertSame(remote.view, proxy.e());
        // The expected list follows the order of the calls above, for example 2 for the first
        // a(Bundle), 7 for b(state) and 8 for e(), which comes last.
        assertEquals(List.of(2, 3, 4, 5, 6, 9, 12, 13, 7, 8), remote.codes);
        // The returned bundle is merged back into state, so it gains the remote side's zoom of 12
        // and still holds "kept".
        assertEquals(12, state.getInt("zoom"));
        assertEquals("yes", state.getString("kept"));
    }

    @Test
    public void remoteExceptionReachesTheCaller() throws RemoteException {
        MapView remote = new MapView();
        remote.gone = true;
        y proxy = new y(remote);
        try {
            proxy.a();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("map gone", e.getMessage());
        }
        try {
            proxy.b(new Bundle());
            fail();
        } catch (IllegalStateException e) {
            assertEquals("map gone", e.getMessage());
        }
    }
}
