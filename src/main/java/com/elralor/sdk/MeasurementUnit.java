package com.elralor.sdk;

/**
 * Length units of a Measurement2, each with how many meters one unit holds.
 */
public enum MeasurementUnit {
    METERS(1.0),
    KILOMETERS(1000.0),
    MILES(1609.34),
    INCHES(0.0254),
    FEET(0.3048);

    private final double metersPerUnit;

    MeasurementUnit(double metersPerUnit) {
        this.metersPerUnit = metersPerUnit;
    }

    public final double getMetersPerUnit() {
        return metersPerUnit;
    }
}
