/*
 * Passes a list of performance goals straight to a Health Connect PlannedExerciseStep builder.
 */
package com.elralor.sdk;

import android.health.connect.datatypes.PlannedExerciseStep;

import java.util.ArrayList;

public abstract class PlannedExerciseStepHelper {
    public static void setPerformanceGoals(
            PlannedExerciseStep.Builder builder, ArrayList arrayList) {
        builder.setPerformanceGoals(arrayList);
    }
}
