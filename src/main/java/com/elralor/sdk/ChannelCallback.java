package com.elralor.sdk;

/**
 * A blood pressure measurement listener: kind 1 is an EventRouter's, handing each record and the
 * end of the read on as STP events; kind 0 a BloodPressureSteps', handing them to its session.
 */
public final class ChannelCallback {
    public final int kind;
    public final BleTask owner;

    public ChannelCallback(BleTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onMeasurement(DataPacket2 measurement, ConfigRecord record) {
        if (this.kind == 0) {
            MeasurementFlow flow = ((BloodPressureSteps) this.owner).flow;
            flow.getStateMachine().postEvent("EVT_ON_GET_MEASUREMENT", flow.stateTimeoutListener, new Object[]{measurement, record});
            return;
        }
        ((EventRouter) this.owner).session.device.sendCommand("EVT_BLS_ON_GET_MEASUREMENT", measurement, record);
    }

    public final void onFinishMeasurement(boolean success) {
        if (this.kind == 0) {
            MeasurementFlow flow = ((BloodPressureSteps) this.owner).flow;
            flow.getStateMachine().postEvent("EVT_ON_FINISH_GET_MEASUREMENT", flow.stateTimeoutListener, new Object[]{success});
            return;
        }
        ((EventRouter) this.owner).session.device.sendCommand("EVT_BLS_ON_FINISH_MEASUREMENT", success);
    }
}
