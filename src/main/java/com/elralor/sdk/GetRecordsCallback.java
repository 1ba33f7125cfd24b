package com.elralor.sdk;

/**
 * A number of stored records answered by the record access control point: kinds 0 and 1 for a
 * ResultCallback5 (all stored records, then the unsent ones), 2 and 3 for an EventRouter (the
 * glucose and the pulse oximeter service), any other kind for a MeasurementCallbacks, each posted
 * as the event its owner waits for.
 */
public final class GetRecordsCallback {
    public final int kind;
    public final BleTask owner;

    public GetRecordsCallback(BleTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onResult(int count, boolean success) {
        switch (this.kind) {
            case 0:
            case 1: {
                MeasurementRecordsCommand command = ((ResultCallback5) this.owner).command;
                String event = this.kind == 0 ? "EVT_ON_GET_NUMBER_OF_STORED_RECORDS" : "EVT_ON_GET_NUMBER_OF_UNSENT_STORED_RECORDS";
                command.getStateMachine().postEvent(event, command.stateTimeoutListener, new Object[]{count, success});
                break;
            }
            case 2:
                ((EventRouter) this.owner).session.device.sendCommand("EVT_GLS_ON_GET_NUMBER_OF_STORED_RECORDS", count, success);
                break;
            case 3:
                ((EventRouter) this.owner).session.device.sendCommand("EVT_PLXS_ON_GET_NUMBER_OF_STORED_RECORDS", count, success);
                break;
            default: {
                DeviceReadingState readingState = ((MeasurementCallbacks) this.owner).device;
                readingState.getStateMachine().postEvent("EVT_ON_GET_NUMBER_OF_STORED_RECORDS", readingState.stateTimeoutListener, new Object[]{count, success});
                break;
            }
        }
    }
}
