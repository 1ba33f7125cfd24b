/*
 * Represents a quantity as a value in a MeasureUnit, and compares, tests equality and hashes by
 * its base value, the value times the unit's factor. A map built at class load holds one
 * zero-valued Measurement per unit, in enum order.
 */
package com.elralor.sdk;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class Measurement implements Comparable {
    public static final PowerFactory Companion = new PowerFactory();
    public static final LinkedHashMap valuesByUnit;
    public final MeasureUnit unit;
    public final double value;

    static {
        MeasureUnit[] values = MeasureUnit.values();
        int capacity = kotlin.collections.MapsKt.mapCapacity(values.length);
        // The map capacity is never below 16.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (MeasureUnit measureUnit : values) {
            linkedHashMap.put(measureUnit, new Measurement(0.0d, measureUnit));
        }
        valuesByUnit = linkedHashMap;
    }

    public Measurement(double d, MeasureUnit measureUnit) {
        this.value = d;
        this.unit = measureUnit;
    }

    public final double toBaseValue() {
        return this.unit.getFactor() * this.value;
    }

    @Override
    public final int compareTo(Object obj) {
        Measurement measurement = (Measurement) obj;
        Intrinsics.checkNotNullParameter(measurement, "other");
        // Same units compare raw values, otherwise base values are compared: 1000 of a unit with
        // factor 1 equals 1 of a unit with factor 1000.
        return this.unit == measurement.unit ? Double.compare(this.value, measurement.value) : Double.compare(toBaseValue(), measurement.toBaseValue());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Measurement)) {
            return false;
        }
        Measurement measurement = (Measurement) obj;
        return this.unit == measurement.unit ? this.value == measurement.value : toBaseValue() == measurement.toBaseValue();
    }

    @Override
    public final int hashCode() {
        // Hashing the base value lets measurements that are equal across units hash alike.
        return Double.hashCode(toBaseValue());
    }

    @Override
    public final String toString() {
        // Prints the raw value, not the base value, followed by the unit symbol.
        return this.value + " " + this.unit.getSymbol();
    }
}
