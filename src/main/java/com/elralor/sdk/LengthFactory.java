package com.elralor.sdk;

/**
 * Companion of Measurement2 (a length): makes lengths in a given unit.
 */
public final class LengthFactory {
    public static Measurement2 of(double meters) {
        return new Measurement2(meters, MeasurementUnit.METERS);
    }

    public final Measurement2 meters(double value) {
        return new Measurement2(value, MeasurementUnit.METERS);
    }
}
