package com.elralor.sdk;

import android.os.Bundle;

/**
 * The scan callback a scan handler gets when a stop is asked for a scan OhqBleManager does not
 * run: the BLE manager's answer carries no device, so it is handed to the handler on the manager's
 * thread (TaskRunnable3 type 8) as a scan result without a device.
 */
public final class ActionHolder implements ConnectCallback2 {
    public final OhqBleManager manager;
    public final ConfigLocationHandler handler;

    public ActionHolder(OhqBleManager manager, ConfigLocationHandler handler) {
        this.manager = manager;
        this.handler = handler;
    }

    @Override
    public void onResult(BleDevice2 result, int source, Bundle extra, ErrorInfoReporter status) {
        this.manager.handler.post(new TaskRunnable3(this, source, extra, status));
    }
}
