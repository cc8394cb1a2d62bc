/*
 * Stand-in for the Google Play services binder internals that the maps delegates use (not served
 * in this form): written from their callers in com.google.android.gms.maps.
 */
package com.google.android.gms.a;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.aij;
import com.google.android.gms.internal.aik;

/** A wrapped object handed across a binder. */
public interface a_2 extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    abstract class a_3 extends aik implements a_2 {
        public a_3() {
            super(DESCRIPTOR);
        }

        /** Null for a null binder, the object itself in process, else a proxy. */
        public static a_2 a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof a_2 ? (a_2) local : new Proxy(binder);
        }

        static final class Proxy extends aij implements a_2 {
            Proxy(IBinder binder) {
                super(binder, DESCRIPTOR);
            }
        }
    }
}
