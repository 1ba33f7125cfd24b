/*
 * Concrete RemoteProxy that also implements RemoteServiceInterface, passing all three constructor
 * arguments to the superclass.
 */
package com.elralor.sdk;

import android.os.IBinder;

public final class RemoteBinderProxy extends RemoteProxy implements RemoteServiceInterface {
    public RemoteBinderProxy(IBinder iBinder, String n, int n2) {
        super(iBinder, n, n2);
    }
}
