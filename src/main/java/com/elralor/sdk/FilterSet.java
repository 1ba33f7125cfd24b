package com.elralor.sdk;

import java.util.LinkedHashSet;

/** A set of filters that other sets are merged into. */
public final class FilterSet {
    public final LinkedHashSet filters = new LinkedHashSet();

    public void merge(FilterSet other) {
        if (other != null) {
            filters.addAll(other.filters);
        }
    }
}
