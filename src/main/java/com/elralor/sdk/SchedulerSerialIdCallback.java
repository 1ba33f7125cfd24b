package com.elralor.sdk;

/**
 * A MeasurementScheduler's serial id callback (its connectHandler): with the device's serial id
 * read, the scheduler goes on to read its settings (requestSettings, whose answer comes to
 * SchedulerSettingCallback); a failed read is reported through notifyError.
 */
public final class SchedulerSerialIdCallback implements SerialIdCallback {
    public final MeasurementScheduler scheduler;

    public SchedulerSerialIdCallback(MeasurementScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onResult(String productIndex, OperationResult result) {
        if (result != null && !result.isEmpty()) {
            this.scheduler.notifyError(result);
            return;
        }
        MeasurementScheduler.requestSettings(this.scheduler);
    }
}
