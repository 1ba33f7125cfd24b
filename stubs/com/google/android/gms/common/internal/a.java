// Stand-in for Google Play services' base client of a bound Play services API (GmsClient) under its
// leftover short name (the service can't be had here): it keeps what it is built with, and a
// client names its service with the members below: c() the minimum service version, k(binder)
// the service interface on a binder, l() the features it asks for, o() the service interface's
// descriptor, p() the action that starts the service, r() what to drop once disconnected.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class a {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final Object clientSettings;
    public final Object connectionCallbacks;
    public final Object connectionFailedListener;

    public a(Context context, Looper looper, int serviceId, Object clientSettings, Object connectionCallbacks, Object connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.clientSettings = clientSettings;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    public abstract int c();

    public abstract IInterface k(IBinder binder);

    public abstract Object[] l();

    public abstract String o();

    public abstract String p();

    public abstract void r();
}
