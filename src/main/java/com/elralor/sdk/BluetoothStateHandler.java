/*
 * Passes Bluetooth adapter state changes to the OhqBleManager's current scan session. The raw
 * state is mapped through OhqBleManager.mapState, and a log entry is written before and after the
 * session is notified.
 */
package com.elralor.sdk;

public final class BluetoothStateHandler {
    public final OhqBleManager manager;

    public BluetoothStateHandler(OhqBleManager ohqBleManager) {
        this.manager = ohqBleManager;
    }

    public final void onBluetoothStateChanged(int state) {
        OhqBleManager ohqBleManager = OhqBleManager.instance;
        int mapAdapterState = OhqBleManager.mapState(state);
        // Holding manager.lock means scanSession cannot be replaced between the null check and the
        // call by any code that also takes this lock.
        synchronized (this.manager.lock) {
            if (this.manager.scanSession != null) {
                Logger2.log("[OHQ]", "OHQBleManager", "callback.onBluetoothStateChange", 1, Integer.valueOf(mapAdapterState));
                this.manager.scanSession.notifyBluetoothState(mapAdapterState);
                Logger2.log("[OHQ]", "OHQBleManager", "callback.onBluetoothStateChange", 2);
            }
        }
    }
}
