package com.elralor.sdk;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface that answers its version and the object wrapper it holds.
 */
public interface WrappedObjectSource extends IInterface {
    int getVersion() throws RemoteException;

    RemoteService2 getWrapper() throws RemoteException;
}
