package com.elralor.sdk;

/**
 * Kind 0 casts owner to ResultCallback5 and other kinds to EventRouter, so owner must match kind
 * or the cast throws.
 */
public final class MeasurementCallback {
    public final int kind;
    public final BleTask owner;

    public MeasurementCallback(BleTask bleTask, int i) {
        this.kind = i;
        this.owner = bleTask;
    }

    public final void onMeasurement(MeasurementData measurementData, GlucoseRecord glucoseRecord, ConfigHolder2 configHolder2) {
        BleTask bleTask = this.owner;
        switch (this.kind) {
            case 0:
                ResultCallback5 resultCallback5 = (ResultCallback5) bleTask;
                Object[] objArr = {measurementData, glucoseRecord, configHolder2};
                SessionHolder deviceSession = resultCallback5.command;
                deviceSession.getStateMachine().postEvent("EVT_ON_GET_MEASUREMENT", deviceSession.stateTimeoutListener, objArr);
                return;
            default:
                ((EventRouter) bleTask).session.device.dispatch("EVT_GLS_ON_GET_MEASUREMENT", measurementData, glucoseRecord, configHolder2);
                return;
        }
    }

    public final void onFinishMeasurement(boolean z) {
        BleTask bleTask = this.owner;
        switch (this.kind) {
            case 0:
                SessionHolder deviceSession = ((ResultCallback5) bleTask).command;
                // A failed finish posts no finish event; it is logged and reported as
                // communication error 18.
                if (z) {
                    Object[] objArr = {Boolean.TRUE};
                    deviceSession.getStateMachine().postEvent("EVT_ON_FINISH_GET_MEASUREMENT", deviceSession.stateTimeoutListener, objArr);
                    return;
                }
                Logger2.log("[OGSC]", "e", "onFinishGetMeasurement", 4, "get Glucose Measurement is error.");
                deviceSession.notifyCommunicationError(CommandResultFactory.create(18));
                return;
            default:
                ((EventRouter) bleTask).session.device.dispatch("EVT_GLS_ON_FINISH_MEASUREMENT", z);
                return;
        }
    }
}
