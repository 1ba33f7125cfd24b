/*
 * Returns one of three BLE timing values from the shared defaults, picked by kind and kept within
 * a floor. It also logs whether a state machine event moved the state ("change:") or left it as it
 * was ("keep:").
 */
package com.elralor.sdk;

/**
 * Supplies BLE timing settings and logs state change results.
 */
public final class BleEventListener implements Countable2, EventListener2 {

    /**
     * Picks the setting that count() reads: 0 is the scan polling value, 1 is the server break
     * timeout, and any other value is the scan report interval.
     */
    public final int kind;
    public final BleManager owner;

    public BleEventListener(final BleManager owner, final int kind) {
        this.kind  = kind;
        this.owner = owner;
    }

    @Override
    public int count() {
        switch (kind) {
            case 0: {
                final int numPolls = BleManager.defaults.getInt("bleScanRunPollingInterval");
                // A zero or negative setting becomes -1; for example, 0 gives -1 and 5 gives 5.
                return numPolls <= 0 ? -1 : numPolls;
            }
            case 1: {
                final int periodMS = BleManager.defaults.getInt("bleServerBreakTimeout");
                // Negative timeouts are clamped to 0, so -20 gives 0.
                return periodMS < 0 ? 0 : periodMS;
            }
            default: {
                final int periodMS = BleManager.defaults.getInt("bleScanReportInterval");
                // The report interval has a floor of 1000; 500 gives 1000 and 2500 stays 2500.
                return periodMS < 1000 ? 1000 : periodMS;
            }
        }
    }

    @Override
    public void onEvent(final Object param, final BleResult result) {
        // Both branches log the same state machine and parameter. Only the label tells success
        // from failure.
        if (result == BleResult.SUCCESS) {
            final BleManager manager = owner;
            final Handler2 handler = manager.commandQueue;
            final BleManager instance = BleManager.instance;
            Logger2.logValues("[BLE]", "BLEManager", "eventCallback", 4, "change:", manager.stateMachine, "/", param);
        } else {
            final BleManager manager = owner;
            final Handler2 handler = manager.commandQueue;
            final BleManager instance = BleManager.instance;
            Logger2.logValues("[BLE]", "BLEManager", "eventCallback", 4, "keep:", manager.stateMachine, "/", param);
        }
    }
}
