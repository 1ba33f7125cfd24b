package com.elralor.sdk;

/**
 * The answer to deleting the pulse oximeter's stored records: kind 0 for an EventRouter (the STP
 * event), any other kind for a MeasurementCallbacks (its reading state's event).
 */
public final class DeleteRecordsCallback {
    public final int kind;
    public final BleTask owner;

    public DeleteRecordsCallback(BleTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onDeleteResult(boolean success) {
        if (this.kind == 0) {
            ((EventRouter) this.owner).session.device.sendCommand("EVT_PLXS_ON_DELETE_STORED_RECORDS", success);
        } else {
            DeviceReadingState readingState = ((MeasurementCallbacks) this.owner).device;
            readingState.getStateMachine().postEvent("EVT_ON_DELETE_STORED_RECORDS", readingState.stateTimeoutListener, new Object[]{success});
        }
    }
}
