/*
 * Each new instance adds itself to a static, unsynchronized HashSet that keeps it reachable.
 */
package com.elralor.sdk;

import java.util.HashSet;

public final class InstanceRegistry {
    public static final HashSet instances = new HashSet<>();

    public InstanceRegistry() {
        instances.add(this);
    }
}
