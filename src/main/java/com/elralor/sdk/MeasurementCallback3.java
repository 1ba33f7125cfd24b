package com.elralor.sdk;

/**
 * A pulse oximeter measurement listener: kind 0 for an EventRouter (the STP events), any other
 * kind for a MeasurementCallbacks (its reading state's events). Each record and the end of the
 * read are handed on as the event the owner waits for.
 */
public final class MeasurementCallback3 {
    public final int kind;
    public final BleTask owner;

    public MeasurementCallback3(BleTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onMeasurement(DeviceStatusFields record, SessionState2 state) {
        if (this.kind == 0) {
            ((EventRouter) this.owner).session.device.sendCommand("EVT_PLXS_ON_GET_MEASUREMENT", record, state);
        } else {
            DeviceReadingState readingState = ((MeasurementCallbacks) this.owner).device;
            readingState.getStateMachine().postEvent("EVT_ON_GET_MEASUREMENT", readingState.stateTimeoutListener, new Object[]{record, state});
        }
    }

    public final void onFinishMeasurement(boolean success) {
        if (this.kind == 0) {
            ((EventRouter) this.owner).session.device.sendCommand("EVT_PLXS_ON_FINISH_MEASUREMENT", success);
        } else {
            DeviceReadingState readingState = ((MeasurementCallbacks) this.owner).device;
            readingState.getStateMachine().postEvent("EVT_ON_FINISH_GET_MEASUREMENT", readingState.stateTimeoutListener, new Object[]{success});
        }
    }
}
