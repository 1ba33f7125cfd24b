// Stand-in for the Health Connect client's record-to-metrics entry (AggregateMetricsInfo): the
// average, minimum and maximum metric that a series record type is aggregated into.
package com.elralor.sdk;

public final class S3 {
    public final Object averageMetric;
    public final Object minMetric;
    public final Object maxMetric;

    public S3(Object averageMetric, Object minMetric, Object maxMetric) {
        this.averageMetric = averageMetric;
        this.minMetric = minMetric;
        this.maxMetric = maxMetric;
    }
}
