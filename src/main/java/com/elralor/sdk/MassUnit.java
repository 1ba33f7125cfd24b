package com.elralor.sdk;

/**
 * Mass units of a Measurement3, each with how many grams one unit holds.
 */
public enum MassUnit {
    GRAMS(1.0),
    KILOGRAMS(1000.0),
    MILLIGRAMS(0.001),
    MICROGRAMS(0.000001),
    OUNCES(28.34952),
    POUNDS(453.59237);

    private final double gramsPerUnit;

    MassUnit(double gramsPerUnit) {
        this.gramsPerUnit = gramsPerUnit;
    }

    public final double getGramsPerUnit() {
        return gramsPerUnit;
    }
}
