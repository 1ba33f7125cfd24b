package com.elralor.sdk;

import android.os.IInterface;

/**
 * Binder interface of a remote service whose proxy (ConnectionStatus, RemoteBinderProxy) only
 * forwards its binder.
 */
public interface RemoteServiceInterface extends IInterface {
}
