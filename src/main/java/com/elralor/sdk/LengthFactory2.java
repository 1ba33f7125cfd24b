package com.elralor.sdk;

/**
 * Companion of Measurement3 (a mass): makes masses in a given unit.
 */
public final class LengthFactory2 {
    public static Measurement3 of(double grams) {
        return new Measurement3(grams, MassUnit.GRAMS);
    }
}
