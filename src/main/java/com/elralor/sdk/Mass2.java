/*
 * Wraps a gram count as a value that the constructor or of builds. toPlatform turns it into the
 * Health Connect Mass, and ordering, equality and hashing all go by grams.
 */
package com.elralor.sdk;

/**
 * A mass, kept in grams.
 */
public final class Mass2 implements Comparable<Mass2> {
    public final double grams;

    public Mass2(double grams) {
        this.grams = grams;
    }

    public static Mass2 of(double grams) {
        return new Mass2(grams);
    }

    /** The platform's Health Connect mass (kept in grams). */
    public android.health.connect.datatypes.units.Mass toPlatform() {
        return android.health.connect.datatypes.units.Mass.fromGrams(grams);
    }

    @Override
    public int compareTo(Mass2 other) {
        // Double.compare places NaN above every number and -0.0 below 0.0.
        return Double.compare(grams, other.grams);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Mass2 && ((Mass2) o).grams == grams;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(grams);
    }

    @Override
    public String toString() {
        // For 1500 grams this gives "1500.0 g".
        return grams + " g";
    }
}
