// Stand-in for a Google Play services location binder stub (a service library that can't be had
// here): a local binder attached under the interface name it is given.
package com.google.android.gms.internal.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class zzaa extends Binder implements IInterface {
    public zzaa(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
