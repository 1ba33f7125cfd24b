// Stand-in for the Health Connect client's record-to-metrics entry (AggregateMetricsInfo), formerly
// under its short name (S3): the average, minimum and maximum metric that a series record type is
// aggregated into.
package com.elralor.sdk;

public final class AggregateMetricsInfo {
    public final Object averageMetric;
    public final Object minMetric;
    public final Object maxMetric;

    public AggregateMetricsInfo(Object averageMetric, Object minMetric, Object maxMetric) {
        this.averageMetric = averageMetric;
        this.minMetric = minMetric;
        this.maxMetric = maxMetric;
    }
}
