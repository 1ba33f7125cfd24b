package com.elralor.sdk;

/**
 * A battery level read or notified (kind 0 a read, 1 a notification, both for an EventRouter;
 * any other kind for a DeviceEventHandler2), handed on as the event its owner's state machine
 * waits for.
 */
public final class BatteryLevelNotifier {
    public final int kind;
    public final BleTask owner;

    public BatteryLevelNotifier(BleTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void notifyBatteryLevel(ResultHolder level, boolean success) {
        switch (this.kind) {
            case 0:
            case 1:
                ((EventRouter) this.owner).session.device.sendCommand("EVT_BAS_ON_GET_BATTERY_LEVEL", level, success);
                break;
            default:
                SessionHolder device = ((DeviceEventHandler2) this.owner).device;
                device.getStateMachine().postEvent("EVT_ON_READ_BATTERY_LEVEL", device.stateTimeoutListener, new Object[]{level, success});
                break;
        }
    }
}
