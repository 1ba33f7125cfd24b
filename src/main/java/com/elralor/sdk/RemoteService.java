/*
 * Binder interface for disconnecting from a remote service and registering a callback with it.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface RemoteService extends IInterface {
    void disconnect();

    void registerCallback(final ServiceCallback p0);
}
