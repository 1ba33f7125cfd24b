package com.elralor.sdk;

/**
 * The shared default that SampleFunction's aggregation-type kind gives for any aggregation type.
 */
public final class AggregationDefault {
    public static final AggregationDefault INSTANCE = new AggregationDefault();
}
