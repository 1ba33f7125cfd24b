package com.elralor.sdk;

import android.os.Bundle;

/**
 * A MeasurementScheduler's device setting callback (its dataRunnable): a failed read is reported
 * through notifyError. In state 2 (a transfer) the settings start the measurement read (sendData);
 * otherwise they are handled as read without upload (handleResponse), which reports the result the
 * state asks for.
 */
public final class SchedulerSettingCallback implements SettingCallback {
    public final MeasurementScheduler scheduler;

    public SchedulerSettingCallback(MeasurementScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onResult(Bundle setting, OperationResult result) {
        MeasurementScheduler scheduler = this.scheduler;
        if (result != null && !result.isEmpty()) {
            scheduler.notifyError(result);
            return;
        }
        if (scheduler.state == 2) {
            scheduler.sendData(setting);
        } else {
            scheduler.handleResponse(setting, false, result == null ? CommandResultFactory.create(0) : result);
        }
    }
}
