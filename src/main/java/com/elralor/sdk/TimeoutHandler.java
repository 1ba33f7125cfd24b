package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;

/**
 * The conditions of BleDevice2's state machine, chosen by kind; each reads the device's options,
 * counters and bond state:
 * 0 TIMEOUT_BONDED goes on once the device is no longer bonding;
 * 1 WAITING_BONDED connects without waiting when bleWaitBondedFlag is off or no bond is under way;
 * 2 a dropped link is retried while retryCount is below bleUnstableConnectionRetryCount;
 * 3 BRANCH_WAIT_PAIRCONFIRM waits when bleWaitPairConfirmFlag is set and the device is not bonded;
 * 4 BRANCH_REMOVE_BOND removes the bond when bleCallRemoveBondFlag is set and the device is bonded;
 * 5 TIMEOUT_CONFIRMED_CONNECTED confirms the link once the device is no longer bonding;
 * 6 BRANCH_CREATE_BOND creates a bond when bleCallCreateBondFlag is set, the createBond limit is not
 *   exceeded and the device is not bonded;
 * 7 the discovered services hold everything the checkers expect;
 * 8 WAIT_CREATE_BOND gives up once the failed bonds (counted in mtu) reach bleCallCreateBondLimitRetry;
 * 9 WAIT_REQUEST takes the next queued request when one is waiting;
 * 10 TIMEOUT_CALL_CONNECT_API stops the turn while the GATT link is still not connected;
 * 11 TIMEOUT_WAIT_RETRY_CREATE_BOND retries while the failed bonds are below bleCallCreateBondLimitRetry.
 */
public final class TimeoutHandler implements ArgsCallback {
    public final BleDevice2 device;
    public final int kind;

    public TimeoutHandler(BleDevice2 device, int kind) {
        this.device = device;
        this.kind = kind;
    }

    @Override
    public boolean invoke(Object... args) {
        BleDevice2 device = this.device;
        switch (this.kind) {
            case 0:
            case 5:
                return device.device.getBondState() != BluetoothDevice.BOND_BONDING;
            case 1:
                return !device.options.getBoolean("bleWaitBondedFlag")
                        || device.device.getBondState() != BluetoothDevice.BOND_BONDING;
            case 2:
                return device.retryCount < device.options.getInt("bleUnstableConnectionRetryCount");
            case 3:
                return device.options.getBoolean("bleWaitPairConfirmFlag")
                        && device.device.getBondState() != BluetoothDevice.BOND_BONDED;
            case 4:
                return device.options.getBoolean("bleCallRemoveBondFlag")
                        && device.device.getBondState() == BluetoothDevice.BOND_BONDED;
            case 6:
                return device.options.getBoolean("bleCallCreateBondFlag") && !BleDevice2.bondLimitExceeded
                        && device.device.getBondState() != BluetoothDevice.BOND_BONDED;
            case 7:
                return BleDevice2.checkServices(device, device.services);
            case 8:
                return device.mtu >= device.options.getInt("bleCallCreateBondLimitRetry");
            case 9:
                return !device.pendingList.isEmpty();
            case 10:
                return !device.gattClient.isConnected();
            default:
                return device.mtu < device.options.getInt("bleCallCreateBondLimitRetry");
        }
    }
}
