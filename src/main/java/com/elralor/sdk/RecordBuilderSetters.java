/*
 * Static one-line wrappers, each forwarding one value to a single setter on an Android Health
 * Connect record builder: nutrition masses, zone offsets, and exercise route, notes, title, laps
 * and segments. Every wrapper returns nothing and changes the builder passed as receiver, so
 * callers keep building with that same object.
 */
package com.elralor.sdk;

import android.health.connect.datatypes.BasalMetabolicRateRecord;
import android.health.connect.datatypes.CyclingPedalingCadenceRecord;
import android.health.connect.datatypes.ExerciseRoute;
import android.health.connect.datatypes.ExerciseSessionRecord;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.units.Mass;

import java.time.ZoneOffset;
import java.util.ArrayList;

public abstract class RecordBuilderSetters {
    /**
     * Each NutritionRecord wrapper here takes a Mass and applies it to the receiver in place. The
     * builder's own return value is discarded.
     */
    public static void setVitaminE(NutritionRecord.Builder receiver, Mass value) {
        receiver.setVitaminE(value);
    }

    public static void setVitaminK(NutritionRecord.Builder receiver, Mass value) {
        receiver.setVitaminK(value);
    }

    public static void setZinc(NutritionRecord.Builder receiver, Mass value) {
        receiver.setZinc(value);
    }

    public static void setCaffeine(NutritionRecord.Builder receiver, Mass value) {
        receiver.setCaffeine(value);
    }

    /**
     * The basal metabolic rate builder takes a single zone offset, unlike the start and end pairs
     * used below for the cadence and exercise builders.
     */
    public static void setZoneOffset(BasalMetabolicRateRecord.Builder receiver, ZoneOffset value) {
        receiver.setZoneOffset(value);
    }

    /**
     * This method overloads the ExerciseSessionRecord version below; the compile-time type of the
     * receiver decides which one is called.
     */
    public static void setStartZoneOffset(CyclingPedalingCadenceRecord.Builder receiver, ZoneOffset value) {
        receiver.setStartZoneOffset(value);
    }

    /**
     * The route object is handed to the builder unchanged, so handling of null is left to the
     * platform setter.
     */
    public static void setRoute(ExerciseSessionRecord.Builder receiver, ExerciseRoute value) {
        receiver.setRoute(value);
    }

    public static void setNotes(ExerciseSessionRecord.Builder receiver, String value) {
        receiver.setNotes(value);
    }

    public static void setStartZoneOffset(ExerciseSessionRecord.Builder receiver, ZoneOffset value) {
        receiver.setStartZoneOffset(value);
    }

    /**
     * Takes a raw ArrayList, so element types are not checked at compile time here; the list goes
     * to setLaps as it is.
     */
    public static void setLaps(ExerciseSessionRecord.Builder receiver, ArrayList value) {
        receiver.setLaps(value);
    }

    public static void setVitaminA(NutritionRecord.Builder receiver, Mass value) {
        receiver.setVitaminA(value);
    }

    /**
     * This method is paired by overload in the same way as setStartZoneOffset: the receiver's
     * static type chooses between the cadence and exercise builders.
     */
    public static void setEndZoneOffset(CyclingPedalingCadenceRecord.Builder receiver, ZoneOffset value) {
        receiver.setEndZoneOffset(value);
    }

    public static void setTitle(ExerciseSessionRecord.Builder receiver, String value) {
        receiver.setTitle(value);
    }

    public static void setEndZoneOffset(ExerciseSessionRecord.Builder receiver, ZoneOffset value) {
        receiver.setEndZoneOffset(value);
    }

    /**
     * Like setLaps, this method accepts an untyped ArrayList and passes it straight through to
     * setSegments.
     */
    public static void setSegments(ExerciseSessionRecord.Builder receiver, ArrayList value) {
        receiver.setSegments(value);
    }

    public static void setVitaminB6(NutritionRecord.Builder receiver, Mass value) {
        receiver.setVitaminB6(value);
    }

    public static void setCalcium(NutritionRecord.Builder receiver, Mass value) {
        receiver.setCalcium(value);
    }

    public static void setChloride(NutritionRecord.Builder receiver, Mass value) {
        receiver.setChloride(value);
    }

    public static void setCholesterol(NutritionRecord.Builder receiver, Mass value) {
        receiver.setCholesterol(value);
    }

    public static void setChromium(NutritionRecord.Builder receiver, Mass value) {
        receiver.setChromium(value);
    }

    public static void setCopper(NutritionRecord.Builder receiver, Mass value) {
        receiver.setCopper(value);
    }

    public static void setBiotin(NutritionRecord.Builder receiver, Mass value) {
        receiver.setBiotin(value);
    }

    public static void setVitaminB12(NutritionRecord.Builder receiver, Mass value) {
        receiver.setVitaminB12(value);
    }

    public static void setVitaminC(NutritionRecord.Builder receiver, Mass value) {
        receiver.setVitaminC(value);
    }

    public static void setVitaminD(NutritionRecord.Builder receiver, Mass value) {
        receiver.setVitaminD(value);
    }
}
