/*
 * Runs one of two Bluetooth jobs, chosen by kind, with target cast to match. Kind 0 treats target
 * as a DeviceLink: if the generic-access device-name characteristic exists but has no value, it
 * turns on notification and waits through the task control. Any other kind treats target as a
 * BleManager: it clears serverStarted, then starts server 1 and/or server 2 as the shared defaults
 * bundle allows, waiting 500 after each start.
 */
package com.elralor.sdk;

import android.os.BaseBundle;

import java.util.UUID;

public final class BleCallbackTask extends com.elralor.sdk.BaseTask {
    public final int kind;
    public final Object target;

    /**
     * kind picks the branch in execute, and target must be the type that branch casts to, or the
     * cast throws ClassCastException.
     */
    public BleCallbackTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void execute(TaskControl task, Object data) {
        Object target = this.target;
        switch (this.kind) {
            case 0: {
                DeviceLink service = (DeviceLink) target;
                UUID serviceUuid = ServiceUuids.genericAccessService;
                UUID characteristicUuid = GattUuids.deviceName;
                BleCharacteristic characteristic = service.device.getCharacteristic(serviceUuid, characteristicUuid);
                // A missing characteristic or one that already holds a value returns at once
                // without subscribing or waiting.
                if (characteristic != null && characteristic.getValue() == null) {
                    service.device.setNotification(serviceUuid, characteristicUuid, true);
                    task.waitFor(3000L);
                }
                return;
            }
            default: {
                BleManager manager = (BleManager) target;
                // The flag is cleared before any start, so it reads false even when both servers
                // are disabled.
                manager.serverStarted = false;
                BaseBundle defaults = BleManager.defaults;
                if (defaults.getBoolean("bleCTSServerEnabled")) {
                    manager.deviceSession.startServer(1);
                    task.waitFor(500L);
                }

                // Cancellation is checked only here, so a cancel during the first wait skips
                // server 2 but never stops server 1 from starting.
                if (!task.isCancelled() && defaults.getBoolean("bleCANSServerEnabled")) {
                    manager.deviceSession.startServer(2);
                    task.waitFor(500L);
                }

            }
        }
    }
}
