package com.elralor.sdk;

/**
 * The conditions of BleManager's state machine, chosen by kind:
 * 0 BRANCH_BLUETOOTH_STATE: the adapter is on;
 * 1 SCAN_RUNNING/SCAN_BREAKING end the scan once no scan request is left;
 * 2 SERVER_RUNNING breaks the GATT servers once the last connected device has gone (serverStarted);
 * 3 TIMEOUT_RUN_SCAN breaks the scan while a scan request is still registered.
 */
public final class BranchHandler implements ArgsCallback {
    public final BleManager manager;
    public final int kind;

    public BranchHandler(BleManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public boolean invoke(Object... args) {
        switch (this.kind) {
            case 0:
                return this.manager.getBluetoothState() == 2;
            case 1:
                synchronized (ScanRequest.class) {
                    return ScanRequest.scanObjects.isEmpty();
                }
            case 2:
                return this.manager.serverStarted;
            default:
                synchronized (ScanRequest.class) {
                    return !ScanRequest.scanObjects.isEmpty();
                }
        }
    }
}
