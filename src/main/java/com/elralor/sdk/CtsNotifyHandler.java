/*
 * Passes current-time-service notification results on to one of two owners. With type 0 the result
 * and its arguments go to the owner's device through sendCommand. With any other type the boolean
 * outcome becomes an event on the owner's SessionHolder state machine: a success event when true,
 * or INNER_EVT_COMMUNICATE_ERROR carrying CommandResultFactory.create(1) when false.
 */
package com.elralor.sdk;

/**
 * type selects the owner's class: 0 expects an EventRouter, and any other value expects a
 * DeviceEventHandler2. An owner of the other class throws ClassCastException on the first notify.
 */
public final class CtsNotifyHandler {

    public final BleTask owner;
    public final int type;

    public CtsNotifyHandler(BleTask owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    public final void notifyTime(TimeBytesEncoder timeConverter, boolean onGet) {
        switch (this.type) {
            // The router branch forwards both the encoder and the flag unchanged, so success and
            // failure are decided by the receiver of the command, not here.
            case 0:
                ((EventRouter) this.owner).session.device.sendCommand("EVT_CTS_ON_NOTIFY_TIME", timeConverter, onGet);
                break;
            default:
                SessionHolder device = ((DeviceEventHandler2) this.owner).device;
                // Only onGet decides the outcome here; timeConverter is not read in this branch.
                if (onGet) {
                    device.getStateMachine().postEvent("EVT_ON_NOTIFY_CURRENT_TIME", device.stateTimeoutListener, new Object[0]);
                } else {
                    BleLog.log("[OGSC]", "l", "notifyTime", 4, "error occurred in ctsNotifyTime:onGet.");
                    // Errors go through the same state machine as success, so the session reacts
                    // to a failed time read through its normal event handling instead of an
                    // exception.
                    device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", device.stateTimeoutListener, new Object[]{CommandResultFactory.create(1)});
                }
                break;
        }
    }

    public final void notifyEnable(boolean onEnable) {
        switch (this.type) {
            case 0:
                ((EventRouter) this.owner).session.device.sendCommand("EVT_CTS_ON_NOTIFY_ENABLE", onEnable);
                break;
            default:
                SessionHolder device = ((DeviceEventHandler2) this.owner).device;
                // Mirrors notifyTime: a true flag posts the enable event and a false flag logs and
                // posts the same communication-error event with result code 1.
                if (onEnable) {
                    device.getStateMachine().postEvent("EVT_ON_ENABLE_CURRENT_TIME", device.stateTimeoutListener, new Object[0]);
                } else {
                    BleLog.log("[OGSC]", "l", "notifyTime", 4, "error occurred in ctsNotifyTime:onEnable.");
                    device.getStateMachine().postEvent("INNER_EVT_COMMUNICATE_ERROR", device.stateTimeoutListener, new Object[]{CommandResultFactory.create(1)});
                }
                break;
        }
    }
}
