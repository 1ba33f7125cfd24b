package com.elralor.sdk;

/**
 * A MeasurementScheduler's connect callback (its bleHandler): once the device is connected the
 * scheduler asks for its serial id (requestSerialId, whose answer comes to
 * SchedulerSerialIdCallback); a link that ends with an error while a request is running
 * (state not -1) is reported through notifyError.
 */
public final class SchedulerConnectCallback implements ReadCallback {
    public final MeasurementScheduler scheduler;

    public SchedulerConnectCallback(MeasurementScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onConnectStateChange(int status, int newState, OperationResult result) {
        MeasurementScheduler scheduler = this.scheduler;
        if (newState == 3 && status != 3) {
            if (result == null || result.isEmpty()) {
                MeasurementScheduler.requestSerialId(scheduler);
            } else {
                scheduler.notifyError(result);
            }
        } else if (newState == 1 && result != null && !result.isEmpty() && scheduler.state != -1) {
            scheduler.notifyError(result);
        }
    }
}
