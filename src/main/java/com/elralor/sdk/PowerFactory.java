package com.elralor.sdk;

/**
 * Companion of Measurement (a power): makes powers in a given unit.
 */
public final class PowerFactory {
    public final Measurement watts(double value) {
        return new Measurement(value, MeasureUnit.WATTS);
    }
}
