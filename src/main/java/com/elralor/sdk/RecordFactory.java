/*
 * Static helpers that construct Android Health Connect record builders and exercise-route objects
 * from values the caller has already prepared, plus a set of empty methods. Each builder helper
 * forwards its arguments unchanged, in the same order, to the matching platform Builder
 * constructor and returns the builder unbuilt, so callers still set optional fields and call
 * build(). Unit objects such as Energy, Mass or Length must be created by the caller; nothing is
 * converted or checked here.
 */
package com.elralor.sdk;

import android.health.connect.datatypes.ActiveCaloriesBurnedRecord;
import android.health.connect.datatypes.BasalBodyTemperatureRecord;
import android.health.connect.datatypes.BasalMetabolicRateRecord;
import android.health.connect.datatypes.BloodGlucoseRecord;
import android.health.connect.datatypes.BodyWaterMassRecord;
import android.health.connect.datatypes.CyclingPedalingCadenceRecord;
import android.health.connect.datatypes.ExerciseRoute;
import android.health.connect.datatypes.HeartRateVariabilityRmssdRecord;
import android.health.connect.datatypes.HeightRecord;
import android.health.connect.datatypes.HydrationRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.NutritionRecord;
import android.health.connect.datatypes.RespiratoryRateRecord;
import android.health.connect.datatypes.RestingHeartRateRecord;
import android.health.connect.datatypes.WeightRecord;
import android.health.connect.datatypes.units.BloodGlucose;
import android.health.connect.datatypes.units.Energy;
import android.health.connect.datatypes.units.Length;
import android.health.connect.datatypes.units.Mass;
import android.health.connect.datatypes.units.Power;
import android.health.connect.datatypes.units.Temperature;
import android.health.connect.datatypes.units.Volume;

import java.time.Instant;
import java.util.ArrayList;

public abstract class RecordFactory {
    // Empty hooks.
    public static void noOp() {}

    public static void idle() {}

    public static void skip() {}

    public static void pass() {}

    /**
     * Interval record: start and end bound the period the energy covers.
     */
    public static ActiveCaloriesBurnedRecord.Builder newActiveCaloriesBurnedBuilder(Metadata metadata, Instant start, Instant end, Energy energy) {
        return new ActiveCaloriesBurnedRecord.Builder(metadata, start, end, energy);
    }

    /**
     * measurementLocation is an int code passed through to the platform with no range check here.
     */
    public static BasalBodyTemperatureRecord.Builder newBasalBodyTemperatureBuilder(Metadata metadata, Instant time, int measurementLocation, Temperature temperature) {
        return new BasalBodyTemperatureRecord.Builder(metadata, time, measurementLocation, temperature);
    }

    public static BasalMetabolicRateRecord.Builder newBasalMetabolicRateBuilder(Metadata metadata, Instant time, Power power) {
        return new BasalMetabolicRateRecord.Builder(metadata, time, power);
    }

    /**
     * The three int arguments are platform codes for specimen source, relation to meal and meal
     * type, forwarded exactly as given.
     */
    public static BloodGlucoseRecord.Builder newBloodGlucoseBuilder(Metadata metadata, Instant time, int specimenSource, BloodGlucose level, int relationToMeal, int mealType) {
        return new BloodGlucoseRecord.Builder(metadata, time, specimenSource, level, relationToMeal, mealType);
    }

    public static BodyWaterMassRecord.Builder newBodyWaterMassBuilder(Metadata metadata, Instant time, Mass mass) {
        return new BodyWaterMassRecord.Builder(metadata, time, mass);
    }

    /**
     * samples is an untyped list handed to the builder unchanged.
     */
    public static CyclingPedalingCadenceRecord.Builder newCyclingPedalingCadenceBuilder(Metadata metadata, Instant start, Instant end, ArrayList samples) {
        return new CyclingPedalingCadenceRecord.Builder(metadata, start, end, samples);
    }

    /**
     * Returns a location builder; call build() on it before adding the location to the list given
     * to newExerciseRoute.
     */
    public static ExerciseRoute.Location.Builder newExerciseRouteLocationBuilder(Instant time, double latitude, double longitude) {
        return new ExerciseRoute.Location.Builder(time, latitude, longitude);
    }

    /**
     * Wraps a list of built locations in a route; the list is passed as is.
     */
    public static ExerciseRoute newExerciseRoute(ArrayList locations) {
        return new ExerciseRoute(locations);
    }

    /**
     * value is a plain double with no unit object, unlike most of the helpers here.
     */
    public static HeartRateVariabilityRmssdRecord.Builder newHeartRateVariabilityRmssdBuilder(Metadata metadata, Instant time, double value) {
        return new HeartRateVariabilityRmssdRecord.Builder(metadata, time, value);
    }

    public static HeightRecord.Builder newHeightBuilder(Metadata metadata, Instant time, Length height) {
        return new HeightRecord.Builder(metadata, time, height);
    }

    /**
     * Interval record: the volume is attributed to the span from start to end.
     */
    public static HydrationRecord.Builder newHydrationBuilder(Metadata metadata, Instant start, Instant end, Volume volume) {
        return new HydrationRecord.Builder(metadata, start, end, volume);
    }

    /**
     * Takes only the time span; nutrient amounts are set afterwards on the returned builder.
     */
    public static NutritionRecord.Builder newNutritionBuilder(Metadata metadata, Instant start, Instant end) {
        return new NutritionRecord.Builder(metadata, start, end);
    }

    /**
     * rate is a plain double passed on without conversion.
     */
    public static RespiratoryRateRecord.Builder newRespiratoryRateBuilder(Metadata metadata, Instant time, double rate) {
        return new RespiratoryRateRecord.Builder(metadata, time, rate);
    }

    /**
     * beatsPerMinute is a long count rather than a unit object.
     */
    public static RestingHeartRateRecord.Builder newRestingHeartRateBuilder(Metadata metadata, Instant time, long beatsPerMinute) {
        return new RestingHeartRateRecord.Builder(metadata, time, beatsPerMinute);
    }

    public static WeightRecord.Builder newWeightBuilder(Metadata metadata, Instant time, Mass weight) {
        return new WeightRecord.Builder(metadata, time, weight);
    }

    /**
     * More empty hooks; each returns immediately and touches no state.
     */
    public static void ignore() {}

    public static void rest() {}

    public static void pause() {}

    public static void hold() {}

    public static void stay() {}

    public static void halt() {}

    public static void hush() {}

    public static void still() {}
}
