// Stand-in for Google Play services' IStatusCallback binder stub (a service library that can't be
// had here): a local binder under its interface name whose O0 receives a call's Status.
package com.google.android.gms.common.api.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import com.google.android.gms.common.api.Status;

public abstract class IStatusCallback$Stub extends Binder implements IInterface {
    public IStatusCallback$Stub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public abstract void O0(Status status);
}
