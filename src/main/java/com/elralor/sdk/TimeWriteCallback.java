/*
 * Routes the outcome of writing the current time back to the session, with kind choosing the path.
 * Kind 0 passes the result on as an event. Kinds 1 and above log a failed write and mark the
 * device connected, and any kind other than 0 or 1 also posts the set-current-time event.
 */
package com.elralor.sdk;

/**
 * Handles the result of writing the current time to a device.
 */
public final class TimeWriteCallback {

    public final int kind;
    public final BleTask owner;

    public TimeWriteCallback(final BleTask owner, final int kind) {
        this.kind  = kind;
        this.owner = owner;
    }

    public final void onWriteResult(final boolean isSuccess) {
        switch (kind) {
            // Kind 0 needs an EventRouter as owner and the other kinds need a DeviceEventHandler2.
            // A mismatch throws ClassCastException.
            case 0: {
                ((EventRouter) owner).session.device.dispatch("EVT_CTS_ON_SET_TIME", isSuccess);
                break;
            }
            case 1: {
                final DeviceEventHandler2    handler = (DeviceEventHandler2) owner;
                final SessionHolder device  = handler.device;
                if (!isSuccess) {
                    Logger2.logMessage("[OGSC]", "l", "onNotifyTime", 4, "CTS write error.");
                }
                // The device is marked connected even when the time write failed.
                device.isConnectedDevice = true;
                break;
            }
            default: {
                final DeviceEventHandler2 handler2 = (DeviceEventHandler2) owner;
                final SessionHolder  device = handler2.device;
                if (!isSuccess) {
                    Logger2.logAt(4, "[OGSC]", "l", "CTS write error.");
                }
                device.isConnectedDevice = true;
                // The event carries the state timeout listener and an empty parameter array.
                device.getStateMachine().postEvent("EVT_ON_SET_CURRENT_TIME", device.stateTimeoutListener, new Object[0]);
                break;
            }
        }
    }
}
