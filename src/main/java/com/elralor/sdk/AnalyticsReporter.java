package com.elralor.sdk;

import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;

/**
 * A session's analytics reporter: its tracker, and what DispatchTask2 keeps from the session's
 * events for the measurement's end event (the requested duration, the PPG device, the licence's
 * activation id).
 */
public final class AnalyticsReporter {
    public final AnalyticsTracker tracker;
    public long requestedDuration;
    public PPGDeviceInfo ppgDeviceInfo;
    public String activationId;

    public AnalyticsReporter(AnalyticsTracker tracker) {
        this.tracker = tracker;
    }
}
