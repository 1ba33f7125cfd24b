/*
 * Binder interface with a single callback signalling that a status changed.
 */
package com.elralor.sdk;

import android.os.IInterface;

public interface GmsCallbackInterface extends IInterface {
   void onStatusChanged();
}
