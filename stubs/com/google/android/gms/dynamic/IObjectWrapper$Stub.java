// Stand-in for Google Play services' IObjectWrapper binder stub (a service library that can't be
// had here): turns a binder into the wrapper interface, the local one when the binder holds it,
// else a proxy over the binder.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;
import com.elralor.sdk.RemoteProxyImpl;
import com.elralor.sdk.RemoteService2;

public abstract class IObjectWrapper$Stub {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    public static RemoteService2 asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof RemoteService2) {
            return (RemoteService2) local;
        }
        return new RemoteProxyImpl(binder, DESCRIPTOR, 0);
    }
}
