/*
 * Static factories that each construct one Android Health Connect record builder and return it
 * unbuilt, so callers can set more fields before calling build. Arguments pass through unchanged
 * in the platform constructor's order, and any validation is left to the platform builder. The
 * remaining static methods are empty and have no effect.
 */
package com.elralor.sdk;

import android.health.connect.datatypes.BloodPressureRecord;
import android.health.connect.datatypes.BodyFatRecord;
import android.health.connect.datatypes.CervicalMucusRecord;
import android.health.connect.datatypes.HeartRateRecord;
import android.health.connect.datatypes.IntermenstrualBleedingRecord;
import android.health.connect.datatypes.MenstruationFlowRecord;
import android.health.connect.datatypes.MenstruationPeriodRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.OvulationTestRecord;
import android.health.connect.datatypes.OxygenSaturationRecord;
import android.health.connect.datatypes.SexualActivityRecord;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.datatypes.Vo2MaxRecord;
import android.health.connect.datatypes.WheelchairPushesRecord;
import android.health.connect.datatypes.units.Percentage;
import android.health.connect.datatypes.units.Pressure;

import java.time.Instant;
import java.util.ArrayList;

public abstract class HealthRecordBuilders {
    // Empty hooks; they do nothing.
    public static void firstNoOp() {}

    public static void secondNoOp() {}

    public static void thirdNoOp() {}

    public static void fourthNoOp() {}

    /**
     * Platform order: metadata, measurement time, measurement location, systolic pressure,
     * diastolic pressure, body position; the two int codes are passed as given.
     */
    public static BloodPressureRecord.Builder newBloodPressureRecordBuilder(Metadata metadata, Instant instant, int i, Pressure pressure, Pressure pressure2, int i2) {
        return new BloodPressureRecord.Builder(metadata, instant, i, pressure, pressure2, i2);
    }

    public static BodyFatRecord.Builder newBodyFatRecordBuilder(Metadata metadata, Instant instant, Percentage percentage) {
        return new BodyFatRecord.Builder(metadata, instant, percentage);
    }

    /**
     * The two ints are the sensation code and the appearance code, in that order.
     */
    public static CervicalMucusRecord.Builder newCervicalMucusRecordBuilder(Metadata metadata, Instant instant, int i, int i2) {
        return new CervicalMucusRecord.Builder(metadata, instant, i, i2);
    }

    /**
     * The record spans from the first Instant to the second and takes the list of heart rate
     * samples as given.
     */
    public static HeartRateRecord.Builder newHeartRateRecordBuilder(Metadata metadata, Instant instant, Instant instant2, ArrayList arrayList) {
        return new HeartRateRecord.Builder(metadata, instant, instant2, arrayList);
    }

    public static IntermenstrualBleedingRecord.Builder newIntermenstrualBleedingRecordBuilder(Metadata metadata, Instant instant) {
        return new IntermenstrualBleedingRecord.Builder(metadata, instant);
    }

    /**
     * The int is the flow code.
     */
    public static MenstruationFlowRecord.Builder newMenstruationFlowRecordBuilder(Metadata metadata, Instant instant, int i) {
        return new MenstruationFlowRecord.Builder(metadata, instant, i);
    }

    /**
     * The two instants are the start and the end of the period, in that order.
     */
    public static MenstruationPeriodRecord.Builder newMenstruationPeriodRecordBuilder(Metadata metadata, Instant instant, Instant instant2) {
        return new MenstruationPeriodRecord.Builder(metadata, instant, instant2);
    }

    /**
     * The int is the test result code.
     */
    public static OvulationTestRecord.Builder newOvulationTestRecordBuilder(Metadata metadata, Instant instant, int i) {
        return new OvulationTestRecord.Builder(metadata, instant, i);
    }

    public static OxygenSaturationRecord.Builder newOxygenSaturationRecordBuilder(Metadata metadata, Instant instant, Percentage percentage) {
        return new OxygenSaturationRecord.Builder(metadata, instant, percentage);
    }

    /**
     * The int is the protection-used code.
     */
    public static SexualActivityRecord.Builder newSexualActivityRecordBuilder(Metadata metadata, Instant instant, int i) {
        return new SexualActivityRecord.Builder(metadata, instant, i);
    }

    /**
     * The long is the step count between the start and end instants.
     */
    public static StepsRecord.Builder newStepsRecordBuilder(Metadata metadata, Instant instant, Instant instant2, long j) {
        return new StepsRecord.Builder(metadata, instant, instant2, j);
    }

    /**
     * The int selects the measurement method, and the double is the VO2 max value in milliliters
     * per minute per kilogram.
     */
    public static Vo2MaxRecord.Builder newVo2MaxRecordBuilder(Metadata metadata, Instant instant, int i, double d) {
        return new Vo2MaxRecord.Builder(metadata, instant, i, d);
    }

    /**
     * The long is the push count between the start and end instants.
     */
    public static WheelchairPushesRecord.Builder newWheelchairPushesRecordBuilder(Metadata metadata, Instant instant, Instant instant2, long j) {
        return new WheelchairPushesRecord.Builder(metadata, instant, instant2, j);
    }

    public static void fifthNoOp() {}

    public static void sixthNoOp() {}

    public static void seventhNoOp() {}

    public static void eighthNoOp() {}

    public static void ninthNoOp() {}

    public static void tenthNoOp() {}

    public static void eleventhNoOp() {}

    public static void twelfthNoOp() {}

    public static void thirteenthNoOp() {}
}
