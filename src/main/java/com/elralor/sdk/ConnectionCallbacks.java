/*
 * Callback pair reporting that a connection came up or was suspended, with a cause code.
 */
package com.elralor.sdk;

public interface ConnectionCallbacks {
   void onConnected();

   void onConnectionSuspended(int cause);
}
