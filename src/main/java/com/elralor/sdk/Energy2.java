/*
 * Energy value object in kilocalories. It orders by Double.compare, checks equality with ==, and
 * converts to the platform's calorie-based Energy.
 */
package com.elralor.sdk;

/**
 * An amount of energy, kept in kilocalories.
 */
public final class Energy2 implements Comparable<Energy2> {
    public final double kilocalories;

    public Energy2(double kilocalories) {
        this.kilocalories = kilocalories;
    }

    public static Energy2 of(double kilocalories) {
        return new Energy2(kilocalories);
    }

    /** The platform's Health Connect energy (kept in calories). */
    public android.health.connect.datatypes.units.Energy toPlatform() {
        // Multiplies by 1000 because the platform takes calories. For example, 2.5 kcal becomes
        // 2500 calories.
        return android.health.connect.datatypes.units.Energy.fromCalories(kilocalories * 1000.0);
    }

    @Override
    public int compareTo(Energy2 other) {
        // Double.compare puts NaN above every other value and -0.0 below 0.0.
        return Double.compare(kilocalories, other.kilocalories);
    }

    @Override
    public boolean equals(Object o) {
        // Uses == on the doubles, so an energy holding NaN is not equal to itself.
        return o instanceof Energy2 && ((Energy2) o).kilocalories == kilocalories;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(kilocalories);
    }

    @Override
    public String toString() {
        // For example, 1.5 prints as "1.5 kcal".
        return kilocalories + " kcal";
    }
}
