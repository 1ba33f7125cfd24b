/*
 * Collects name=value pairs for one object and prints them under that object's runtime class name.
 */
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.List;

/** Builds "SimpleName{name=value, ...}" from the values added, in the order added. */
public final class ToStringHelper {
    private final Object instance;
    private final List<String> parts = new ArrayList<>();

    public ToStringHelper(Object instance) {
        this.instance = instance;
    }

    public final ToStringHelper add(Object value, String name) {
        // String concatenation prints a null value as "null", and a repeated name is kept as a
        // separate part.
        parts.add(name + "=" + value);
        return this;
    }

    @Override
    public final String toString() {
        // With nothing added this gives "Name{}", and a subclass prints its own simple name.
        return instance.getClass().getSimpleName() + "{" + String.join(", ", parts) + "}";
    }
}
