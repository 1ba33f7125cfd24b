/*
 * Sends a getService call to a remote IGmsServiceBroker binder. It writes the interface token, the
 * callbacks binder and the request into a parcel, transacts, and rethrows any remote exception.
 * Both parcels are always recycled.
 */
package com.elralor.sdk;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.internal.zzd;

public final class GmsServiceBrokerProxy implements ServiceBroker {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void getService(zzd callbacks, BrokerRequest request) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(callbacks);
                // 1 marks the request as present before its fields are written.
                data.writeInt(1);
                BrokerRequestParcelWriter.write(request, data, 0);
                // Flag 0 makes this a blocking two-way call.
                remote.transact(46, data, reply, 0);
                // Rethrows any exception the remote side wrote into the reply.
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions such as RemoteException escape undeclared.
        throw (T) thrown;
    }
}
