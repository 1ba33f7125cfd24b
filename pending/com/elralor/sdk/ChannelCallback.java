package com.elralor.sdk;

/**
 * A blood pressure measurement listener; kind 1, the only kind a file makes, is an EventRouter's,
 * handing each record and the end of the read on as STP events.
 */
public final class ChannelCallback {
    public final int kind;
    public final BleTask owner;

    public ChannelCallback(BleTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onMeasurement(DataPacket2 measurement, ConfigRecord record) {
        ((EventRouter) this.owner).session.device.sendCommand("EVT_BLS_ON_GET_MEASUREMENT", measurement, record);
    }

    public final void onFinishMeasurement(boolean success) {
        ((EventRouter) this.owner).session.device.sendCommand("EVT_BLS_ON_FINISH_MEASUREMENT", success);
    }
}
