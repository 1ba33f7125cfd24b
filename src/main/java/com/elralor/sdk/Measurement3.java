package com.elralor.sdk;

import java.util.LinkedHashMap;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable mass amount tagged with a MassUnit. Ordering and equality compare raw amounts when
 * both sides share a unit, and otherwise compare amounts scaled by grams per unit. A static map
 * holds a zero measurement for every unit.
 */
public final class Measurement3 implements Comparable {
    public static final LengthFactory2 UNIT_FACTORY = new LengthFactory2();
    public static final LinkedHashMap UNITS_BY_UNIT;
    public final double amount;
    public final MassUnit unit;

    static {
        MassUnit[] units = MassUnit.values();
        int capacity = kotlin.collections.MapsKt.mapCapacity(units.length);
        // mapCapacity sizes the map to hold every unit without rehashing, with 16 as the floor.
        LinkedHashMap map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (MassUnit sVVar : units) {
            map.put(sVVar, new Measurement3(0.0d, sVVar));
        }
        UNITS_BY_UNIT = map;
    }

    public Measurement3(double d, MassUnit sVVar) {
        this.amount = d;
        this.unit = sVVar;
    }

    public final double scaledValue() {
        return this.unit.getGramsPerUnit() * this.amount;
    }

    public final double toKilograms() {
        MassUnit kilograms = MassUnit.KILOGRAMS;
        // Kilograms pass through unchanged; any other unit goes through grams, so an amount worth
        // 2500 grams gives 2.5.
        return this.unit == kilograms ? this.amount : scaledValue() / 1000.0d;
    }

    @Override
    public final int compareTo(Object obj) {
        Measurement3 m = (Measurement3) obj;
        Intrinsics.checkNotNullParameter(m, "other");
        // Same-unit comparisons use raw amounts, which avoids rounding from scaling both sides.
        return this.unit == m.unit ? Double.compare(this.amount, m.amount) : Double.compare(scaledValue(), m.scaledValue());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Measurement3)) {
            return false;
        }
        Measurement3 m = (Measurement3) obj;
        if (this.unit == m.unit) {
            return this.amount == m.amount;
        }
        return scaledValue() == m.scaledValue();
    }

    @Override
    public final int hashCode() {
        // Hashing the scaled value lets measurements that are equal across units share a hash;
        // equal same-unit amounts also scale equally.
        return Double.hashCode(scaledValue());
    }

    @Override
    public final String toString() {
        double d = this.amount;
        String lowerCase = this.unit.name().toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
        // For example, 70.0 in KILOGRAMS prints as "70.0 kilograms".
        return d + " " + lowerCase;
    }
}
