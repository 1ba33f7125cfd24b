package com.elralor.sdk;

import java.time.Instant;

/**
 * One value of a series record's sample and the sample's time, as the series aggregation reads them.
 */
public final class TimedSampleValue {
    public final double value;
    public final Instant time;

    public TimedSampleValue(double value, Instant time) {
        this.value = value;
        this.time = time;
    }
}
