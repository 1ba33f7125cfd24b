package com.elralor.sdk;

import java.util.List;

/**
 * An adaptation set of a period: its id, its group, its representations and its accessibility,
 * role and supplemental descriptors.
 */
public final class AdaptationSetSpec {
    public final long id;
    public final int group;
    public final List representations;
    public final List accessibility;
    public final List roles;
    public final List supplemental;

    public AdaptationSetSpec(long id, int group, List representations, List accessibility, List roles, List supplemental) {
        this.id = id;
        this.group = group;
        this.representations = representations;
        this.accessibility = accessibility;
        this.roles = roles;
        this.supplemental = supplemental;
    }
}
