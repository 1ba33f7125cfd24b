package com.elralor.sdk;

import java.util.Map;

/**
 * One bucket of an aggregation's result: its values by metric name.
 */
public final class BucketResult {
    public Map values;
}
