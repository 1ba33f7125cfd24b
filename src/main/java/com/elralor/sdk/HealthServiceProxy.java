package com.elralor.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client proxy of the health data service: calls go to the remote binder as one-way transactions
 * under the service's interface descriptor.
 */
public final class HealthServiceProxy implements HealthServiceBinder {
    public final IBinder remote;
    public final String descriptor;
    public final int setInForegroundCode;

    public HealthServiceProxy(IBinder remote, String descriptor, int setInForegroundCode) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.setInForegroundCode = setInForegroundCode;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Tells the service whether the app is in the foreground. */
    public void setInForeground(boolean inForeground) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeInt(inForeground ? 1 : 0);
            remote.transact(setInForegroundCode, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
