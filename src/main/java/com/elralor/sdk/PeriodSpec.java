package com.elralor.sdk;

import java.util.List;

/**
 * A period of a manifest: its id, its start, its adaptation sets and its other elements.
 */
public final class PeriodSpec {
    public final String id;
    public final long startUs;
    public final List adaptationSets;
    public final List extras;

    public PeriodSpec(String id, long startUs, List adaptationSets, List extras) {
        this.id = id;
        this.startUs = startUs;
        this.adaptationSets = adaptationSets;
        this.extras = extras;
    }
}
