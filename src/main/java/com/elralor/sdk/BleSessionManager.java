package com.elralor.sdk;

/**
 * Takes a body-fat scale's records (ValueHolder2.onMeasureResult); the latest one is kept until the
 * next arrives.
 */
public class BleSessionManager {
    public volatile ScaleRecord lastRecord;

    public void onScaleData(ScaleRecord record) {
        this.lastRecord = record;
    }
}
