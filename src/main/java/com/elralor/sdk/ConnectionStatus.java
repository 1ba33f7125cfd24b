/*
 * Binds RemoteServiceInterface to a binder by passing the binder, descriptor and int straight to
 * RemoteProxy.
 */
package com.elralor.sdk;

import android.os.IBinder;

public final class ConnectionStatus extends RemoteProxy implements RemoteServiceInterface {

    public ConnectionStatus(IBinder iBinder, String descriptor, int i) {
        super(iBinder, descriptor, i);
    }
}
