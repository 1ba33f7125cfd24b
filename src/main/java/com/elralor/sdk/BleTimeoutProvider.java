/*
 * Supplies timeout and retry-interval values for one BLE device and logs its state events. The
 * type code fixed at construction picks which value count() returns. Most branches read the value
 * from the device's options by key and clamp out-of-range numbers, while type 5 uses the device's
 * connectTimeout field instead. onEvent() only writes a log line and changes no state.
 */
package com.elralor.sdk;

public final class BleTimeoutProvider implements Countable2, EventListener2 {
    /**
     * Selects the branch in count(): codes 0 to 7 have their own cases, and any other code falls
     * to the confirmed-connected timeout.
     */
    public final int type;
    public final BleDevice2 device;

    public BleTimeoutProvider(BleDevice2 device, int type) {
        this.type = type;
        this.device = device;
    }

    // Timeout or interval configured for this provider's type; unset values become -1 or 0.
    @Override
    public int count() {
        switch (this.type) {
            case 0: {
                int timeout = this.device.options.getInt("bleDoneDisconnectTimeout");
                // Here zero counts as unset and gives -1, while types 1 and 2 and the default keep
                // zero and raise only negatives to 0.
                if (timeout <= 0) {
                    timeout = -1;
                }
                return timeout;
            }
            case 1: {
                int timeout = this.device.options.getInt("bleFirstConnectionWaitTimeOut");
                if (timeout < 0) {
                    timeout = 0;
                }
                return timeout;
            }
            case 2: {
                int timeout = this.device.options.getInt("bleCloseGattTimeout");
                if (timeout < 0) {
                    timeout = 0;
                }
                return timeout;
            }
            case 3: {
                int timeout = this.device.options.getInt("bleDiscoverServiceTimeout");
                if (timeout <= 0) {
                    timeout = -1;
                }
                // Doubles the timeout once bondCount is at least 1, so 5000 becomes 10000; the
                // positive check keeps -1 from turning into -2.
                if (timeout > 0 && this.device.bondCount >= 1) {
                    return timeout * 2;
                } else {
                    return timeout;
                }
            }
            case 4: {
                int interval = this.device.options.getInt("bleDiscoverServicesRetryInterval");
                if (interval <= 0) {
                    interval = -1;
                }
                return interval;
            }
            case 5: {
                // connectTimeout is cast to int before the check, and any value at or below zero
                // then gives -1.
                int pendingCount = (int) this.device.connectTimeout;
                if (pendingCount <= 0) {
                    pendingCount = -1;
                }
                return pendingCount;
            }
            case 6: {
                int interval = this.device.options.getInt("bleGattCommunicationRetryInterval");
                if (interval <= 0) {
                    interval = -1;
                }
                return interval;
            }
            case 7: {
                int timeout = this.device.options.getInt("bleGattCommunicationTimeout");
                if (timeout <= 0) {
                    timeout = -1;
                }
                return timeout;
            }
            default: {
                int timeout = this.device.options.getInt("bleConfirmedConnectedTimeout");
                if (timeout < 0) {
                    timeout = 0;
                }
                return timeout;
            }
        }
    }

    @Override
    public void onEvent(Object state, BleResult result) {
        // Only SUCCESS logs "change:"; any other result, including null, logs "keep:".
        if (result == BleResult.SUCCESS) {
            Logger2.log("[BLE]", "BLEDevice", "eventCallback", 4, "change:", this.device.stateMachine, "/", state);
        } else {
            Logger2.log("[BLE]", "BLEDevice", "eventCallback", 4, "keep:", this.device.stateMachine, "/", state);
        }
    }
}
