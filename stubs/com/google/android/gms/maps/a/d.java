/*
 * Stand-in for the Google Play services binder internals that the maps delegates use (not served
 * in this form): written from their callers in com.google.android.gms.maps.
 */
package com.google.android.gms.maps.a;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Map view delegate: a(Bundle) create, a() resume, b() pause, c() destroy, d() low memory,
 * b(Bundle) save state, e() the view, a(k) get the map, f() start, g() stop.
 */
public interface d extends IInterface {
    void a() throws RemoteException;

    void a(Bundle args) throws RemoteException;

    void a(k callback) throws RemoteException;

    void b() throws RemoteException;

    void b(Bundle outState) throws RemoteException;

    void c() throws RemoteException;

    void d() throws RemoteException;

    com.google.android.gms.a.a_2 e() throws RemoteException;

    void f() throws RemoteException;

    void g() throws RemoteException;
}
