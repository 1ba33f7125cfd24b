/*
 * Binder interface declaring two no-argument callbacks, onConnected and onDisconnected.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {
    void onConnected();

    void onDisconnected();
}
