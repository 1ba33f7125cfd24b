// Stand-in for Google Play services' fused location callback binder stub (a service library that
// can't be had here): a local binder under its interface name; A0 receives a call's result and c
// is told that the callback was removed.
package com.google.android.gms.internal.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.elralor.sdk.StatusResult;

public abstract class zzq extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IFusedLocationProviderCallback";

    public zzq() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void A0(StatusResult result);

    public abstract void c();
}
