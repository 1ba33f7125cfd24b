/*
 * Static shortcuts that construct Android Health Connect record and exercise-block builders and
 * set a planned session id on an exercise session builder. Four further methods have empty bodies.
 */
package com.elralor.sdk;

import android.health.connect.datatypes.ExerciseSessionRecord;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.PlannedExerciseBlock;
import android.health.connect.datatypes.PlannedExerciseSessionRecord;
import android.health.connect.datatypes.SkinTemperatureRecord;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;

public abstract class RecordBuilders {
    public static PlannedExerciseBlock.Builder newPlannedExerciseBlockBuilder(int repetitions) {
        return new PlannedExerciseBlock.Builder(repetitions);
    }

    /**
     * Takes exerciseType before metadata and swaps them for the builder constructor, unlike
     * newPlannedSessionBuilderOnDate, whose argument order already matches.
     */
    public static PlannedExerciseSessionRecord.Builder newPlannedSessionBuilderAt(int exerciseType, Metadata metadata, Instant startTime, Instant endTime) {
        return new PlannedExerciseSessionRecord.Builder(metadata, exerciseType, startTime, endTime);
    }

    /**
     * Builds a planned session tied to a date and duration rather than to start and end instants.
     */
    public static PlannedExerciseSessionRecord.Builder newPlannedSessionBuilderOnDate(Metadata metadata, int exerciseType, LocalDate completedOn, Duration duration) {
        return new PlannedExerciseSessionRecord.Builder(metadata, exerciseType, completedOn, duration);
    }

    public static SkinTemperatureRecord.Builder newSkinTemperatureBuilder(Metadata metadata, Instant startTime, Instant endTime) {
        return new SkinTemperatureRecord.Builder(metadata, startTime, endTime);
    }

    public static void setPlannedExerciseSessionId(ExerciseSessionRecord.Builder builder, String plannedExerciseSessionId) {
        builder.setPlannedExerciseSessionId(plannedExerciseSessionId);
    }

    public static void doNothing() {
    }

    public static void noOp() {
    }

    public static void noOperation() {
    }

    public static void emptyHook() {
    }
}
