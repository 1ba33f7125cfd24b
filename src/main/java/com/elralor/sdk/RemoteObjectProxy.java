/*
 * Client-side binder proxy for two remote calls: getWrapper sends transaction code 1 and wraps the
 * returned strong binder with IObjectWrapper$Stub.asInterface, and getVersion sends code 2 and
 * reads back one int. Each call writes the interface token before transacting so the remote side
 * can check the caller, and recycles the reply parcel after reading it.
 */
package com.elralor.sdk;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper$Stub;

public final class RemoteObjectProxy extends RemoteProxy implements WrappedObjectSource {
    public RemoteObjectProxy(IBinder iBinder, String descriptor, int flags) {
        super(iBinder, descriptor, flags);
    }

    @Override
    public final int getVersion() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        Parcel reply = transactForReply(obtain, 2);
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final RemoteService2 getWrapper() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        Parcel reply = transactForReply(obtain, 1);
        RemoteService2 asInterface = IObjectWrapper$Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return asInterface;
    }
}
