package com.elralor.sdk;

/**
 * A MeasurementScheduler's delayed step: kind 0 its timeout (the scan is stopped and, while a
 * request runs, the failure is reported through notifyError), kind 1 its retry (the user
 * registration command is sent again, counted in retryCount).
 */
public final class ScheduledRunnable implements Runnable {
    public final MeasurementScheduler scheduler;
    public final int kind;

    public ScheduledRunnable(MeasurementScheduler scheduler, int kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MeasurementScheduler scheduler = this.scheduler;
        if (this.kind == 0) {
            if (scheduler.bleManager != null) {
                scheduler.bleManager.stopScan(scheduler.scanCallback);
            }
            if (scheduler.state != -1) {
                scheduler.notifyError(null);
            }
        } else {
            scheduler.retryCount++;
            scheduler.sendCommand(0, scheduler.bleHandler, scheduler.emptyCallback);
        }
    }
}
