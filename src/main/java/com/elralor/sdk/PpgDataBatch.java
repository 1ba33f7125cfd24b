package com.elralor.sdk;

/**
 * One batch of a PPG device's samples for the vital-signs engine: the kind of data, its rows of values
 * and the batch's time.
 */
public final class PpgDataBatch {
    public final String type;
    public final double[][] data;
    public final double timestamp;

    public PpgDataBatch(String type, double[][] data, double timestamp) {
        this.type = type;
        this.data = data;
        this.timestamp = timestamp;
    }
}
