package com.elralor.sdk;

/** A PPG device's samples that passed the session's range, with the device's id. */
public final class PpgBatch {
    public final PpgSample[] samples;
    public final String deviceId;

    public PpgBatch(PpgSample[] samples, String deviceId) {
        this.samples = samples;
        this.deviceId = deviceId;
    }
}
