package com.elralor.sdk;

import java.util.Map;
import java.util.Set;

/** An aggregation's result: long and double values by metric, and the origins of its data. */
public final class UsageData {
    public final Map longValues;
    public final Map doubleValues;
    public final Set dataOrigins;

    public UsageData(Map longValues, Map doubleValues, Set dataOrigins) {
        this.longValues = longValues;
        this.doubleValues = doubleValues;
        this.dataOrigins = dataOrigins;
    }
}
