package com.elralor.sdk;

/**
 * The variant of an AesSivParameters (how its keys mark their output); compared by reference and
 * printed by its name.
 */
public final class AesSivVariant {
    public final String name;

    public AesSivVariant(String name) {
        this.name = name;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
