package com.elralor.sdk;

import java.util.Map;

/** An aggregation result row: its long and double values by metric, and the data origins it came from. */
public interface MetricsRequest {
    Map longValuesMap();

    Map doubleValuesMap();

    Iterable<pq> dataOriginsList();
}
