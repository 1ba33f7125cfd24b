package com.elralor.sdk;

import android.os.IBinder;

/**
 * Concrete proxy; all its behaviour comes from RemoteProxy.
 */
public final class RemoteProxyImpl extends RemoteProxy implements RemoteService2 {
    public RemoteProxyImpl(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
