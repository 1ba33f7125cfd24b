/*
 * Supplies timing values and connection events for the owning BLE device. count() uses the type
 * fixed at construction to pick one option-based duration, and each branch replaces out-of-range
 * settings with 0 or -1. onConnectionStateChange turns a status and new state into connected or
 * disconnected events posted through BleDevice2. Before posting a disconnect for a failing status,
 * it records that status on the device's connection.
 */
package com.elralor.sdk;

public final class TimeoutConfigProvider implements Countable2 {
    /**
     * Selects the branch of count(); values 0 to 6 have their own cases and any other value falls
     * to the default branch.
     */
    public final int type;
    public final BleDevice2 owner;

    public TimeoutConfigProvider(BleDevice2 bleDevice, int i) {
        this.type = i;
        this.owner = bleDevice;
    }

    @Override
    public int count() {
        switch (this.type) {
            case 0: {
                BleDevice2 bleDevice = this.owner;
                String address = bleDevice.address;
                int interval = bleDevice.options.getInt("bleWaitConnectGattInterval");
                // Negative settings are raised to 0, so -5 returns 0 while 200 returns 200.
                if (interval < 0) {
                    interval = 0;
                }
                return interval;
            }
            case 1: {
                BleDevice2 bleDevice = this.owner;
                String address = bleDevice.address;
                int retryTimeout = bleDevice.options.getInt("bleCallCreateBondRetryTimeout");
                // Zero or negative settings return -1 instead of a non-positive number, so 0 gives
                // -1 and 1500 stays 1500.
                if (retryTimeout <= 0) {
                    retryTimeout = -1;
                }
                return retryTimeout;
            }
            case 2: {
                BleDevice2 bleDevice = this.owner;
                String address = bleDevice.address;
                int timeOut = bleDevice.timeoutProvider.getTimeout();
                // A positive timeout gets 1000 added, so 5000 returns 6000, while zero or less
                // returns -1.
                if (timeOut <= 0) {
                    timeOut = -1;
                } else {
                    timeOut += 1000;
                }
                return timeOut;
            }
            case 3: {
                BleDevice2 bleDevice = this.owner;
                String address = bleDevice.address;
                int removeBondTimeout = bleDevice.options.getInt("bleDoneRemoveBondTimeout");
                if (removeBondTimeout < 0) {
                    removeBondTimeout = 0;
                }
                return removeBondTimeout;
            }
            case 4: {
                BleDevice2 bleDevice = this.owner;
                String address = bleDevice.address;
                int retryTimeout = bleDevice.options.getInt("bleDoneDisconnectForRetryTimeout");
                if (retryTimeout <= 0) {
                    retryTimeout = -1;
                }
                return retryTimeout;
            }
            case 5: {
                BleDevice2 bleDevice = this.owner;
                String address = bleDevice.address;
                int discoverTimeout = bleDevice.options.getInt("bleAfterDiscoverServicesTimeout");
                if (discoverTimeout < 0) {
                    discoverTimeout = 0;
                }
                return discoverTimeout;
            }
            case 6: {
                BleDevice2 bleDevice = this.owner;
                String address = bleDevice.address;
                int unstableTimeout = bleDevice.options.getInt("bleUnstableConnectionTimeout");
                int keyWait = bleDevice.options.getInt("keyConfigurationWaitMs");
                // The larger of the two options wins, so unstable 2000 with keyWait 3000 returns
                // 3000, and the clamp below returns 0 when both are negative.
                if (unstableTimeout <= keyWait) {
                    unstableTimeout = keyWait;
                }
                if (unstableTimeout < 0) {
                    unstableTimeout = 0;
                }
                return unstableTimeout;
            }
            default: {
                BleDevice2 bleDevice = this.owner;
                String address = bleDevice.address;
                // The option is multiplied by 1000 and a random margin in [0, margin) is added
                // only when the timeout is positive, so 10 with margin 500 gives 10000 to 10499,
                // and 0 gives -1 whatever the margin.
                int optimizationTimeout = bleDevice.options.getInt("bleConnectionOptimizationTimeOut") * 1000;
                int timeOutMargin = bleDevice.options.getInt("bleConnectionOptimizationTimeOutMargin");
                int margin = timeOutMargin > 0 ? bleDevice.random.nextInt(timeOutMargin) : 0;
                int result = optimizationTimeout <= 0 ? -1 : optimizationTimeout + margin;
                String addressAfter = bleDevice.address;
                return result;
            }
        }
    }

    public void onConnectionStateChange(int status, int newState) {
        BleDevice2 bleDevice = this.owner;
        String address = bleDevice.address;
        // Any nonzero status ends handling here with a disconnected event, whatever newState is.
        // The status is appended to the listener items only when a state holder exists, but it is
        // always stored as gattStatusCode.
        if (status != 0) {
            StateHolder2 stateHolder = bleDevice.connection.stateHolder;
            if (stateHolder != null) {
                stateHolder.listener.items.add(Integer.valueOf(status));
            }
            bleDevice.connection.result.gattStatusCode = status;
            BleDevice2.postEvent(bleDevice, "EVT_GATT_DISCONNECTED", new Object[]{BleResultFactory.of(6)});
            return;
        }
        // With status 0, newState 2 posts a connected event, 0 posts a disconnected event, and any
        // other state posts nothing.
        if (newState != 0) {
            if (newState == 2) {
                BleDevice2.postEvent(bleDevice, "EVT_GATT_CONNECTED", new Object[]{BleResultFactory.of(0)});
            }
        } else {
            BleDevice2.postEvent(bleDevice, "EVT_GATT_DISCONNECTED", new Object[]{BleResultFactory.of(6)});
        }
    }
}
