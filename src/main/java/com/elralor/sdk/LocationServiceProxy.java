package com.elralor.sdk;

import android.os.IBinder;

/**
 * The location manager service's interface on a binder (LocationServiceClient): binder, interface
 * name and kind pass straight to RemoteProxy.
 */
public final class LocationServiceProxy extends RemoteProxy {
    public LocationServiceProxy(IBinder binder, String interfaceName, int kind) {
        super(binder, interfaceName, kind);
    }
}
