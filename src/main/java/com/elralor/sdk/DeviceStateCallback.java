package com.elralor.sdk;

/**
 * Told each time a DeviceLink moves between its connection states (status 1 disconnected, 2
 * connecting, 3 connected, 4 disconnecting), with the link's last result.
 */
public interface DeviceStateCallback {
    void onStateChanged(int status, OperationResult result);
}
