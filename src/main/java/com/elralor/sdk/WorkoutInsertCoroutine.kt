/*
 * Inserts a workout into Health Connect as one batch: a session record, plus a LengthRecord built
 * from energy and an EnergyRecord built from exercise when those are non-null. All the records
 * span startTime to endTime and carry the same metadata. The outcome goes back to the Flutter
 * caller as true or false, and exceptions are logged rather than rethrown.
 */
package com.elralor.sdk

import android.util.Log
import io.flutter.plugin.common.MethodChannel
import java.time.Instant

/** Adds a workout record to Health Connect */
suspend fun WorkoutInsertCoroutine(
    startTime: Instant,
    endTime: Instant,
    type: Int,
    title: String?,
    flags: Int,
    energy: Int?,
    exercise: Int?,
    healthClient: HealthSession,
    result: MethodChannel.Result,
) {
    // Any exception from building or inserting the records lands in the catch block, so the caller
    // gets false instead of an error.
    try {
        val list = ArrayList<Any>()

        // Adding the exercise session record
        list.add(
            WorkoutSessionRecord(
                startTime,
                null,
                endTime,
                null,
                type,
                title,
                null,
                RecordMetadata(flags, 63),
                emptyList(),
                emptyList(),
                WorkoutRoute(),
                null,
            )
        )

        // A null value adds no record, so the batch holds one to three records.
        if (energy != null)
            list.add(
                LengthRecord(
                    startTime,
                    null,
                    endTime,
                    null,
                    LengthFactory.of(energy.toDouble()),
                    RecordMetadata(flags, 63),
                )
            )

        if (exercise != null)
            list.add(
                EnergyRecord(
                    startTime,
                    null,
                    endTime,
                    null,
                    EnergyFactory.of(exercise.toDouble()),
                    RecordMetadata(flags, 63),
                )
            )

        // The whole list is inserted in a single call.
        healthClient.healthConnectClient.insertRecords(list)

        result.success(true)
        Log.i(
            "FLUTTER_HEALTH::SUCCESS",
            "[Health Connect] Workout was successfully added!",
        )
    } catch (e: Exception) {
        Log.w(
            "FLUTTER_HEALTH::ERROR",
            "[Health Connect] There was an error adding the workout"
        )
        Log.w("FLUTTER_HEALTH::ERROR", e.message ?: "unknown error")
        Log.w("FLUTTER_HEALTH::ERROR", Log.getStackTraceString(e))
        // Failure details reach only the log, not the Flutter caller.
        result.success(false)
    }
}
