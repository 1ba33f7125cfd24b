package com.elralor.sdk;

/**
 * A BleDevice2's guard time (ms) after bonding before it goes on to the pair confirmation: the
 * "bleGardTimeOut" option that the BLE configuration's guard timeout sets (0 when none is given).
 */
public final class GuardTimeout {
    public final BleDevice2 owner;

    public GuardTimeout(BleDevice2 owner) {
        this.owner = owner;
    }

    public int getTimeout() {
        return this.owner.options.getInt("bleGardTimeOut");
    }
}
