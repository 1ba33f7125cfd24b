/*
 * Immutable exercise session that turns itself into the platform's ExerciseSessionRecord.
 * toHealthRecord starts a builder from the converted metadata, the start and end times and the
 * exercise type, then adds each optional value only when it is present; startInstant exposes the
 * start time.
 */
package com.elralor.sdk

import android.health.connect.datatypes.ExerciseSessionRecord
import android.health.connect.datatypes.Record
import java.time.Instant
import java.time.ZoneOffset

/**
 * One exercise session as the health plug-in writes it, with its laps, segments and route.
 */
data class WorkoutSessionRecord(
    val startTime: Instant,
    val startZoneOffset: ZoneOffset?,
    val endTime: Instant,
    val endZoneOffset: ZoneOffset?,
    val exerciseType: Int,
    val title: String?,
    val notes: String?,
    val metadata: RecordMetadata,
    val segments: List<ExerciseSegment>,
    val laps: List<ExerciseLap>,
    val route: WorkoutRoute,
    val plannedExerciseSessionId: String?,
) : HealthRecord {
    override fun startInstant(): Instant = startTime

    override fun toHealthRecord(): Record {
        // The metadata is converted by toPlatformMetadata before the builder can be made, because
        // the builder takes it at construction.
        val builder = ExerciseSessionRecord.Builder(
            metadata.toPlatformMetadata(), startTime, endTime, exerciseType
        )
        // Null offsets, titles and notes are skipped rather than passed, leaving the builder's own
        // values in place.
        if (startZoneOffset != null) builder.setStartZoneOffset(startZoneOffset)
        if (endZoneOffset != null) builder.setEndZoneOffset(endZoneOffset)
        if (title != null) builder.setTitle(title)
        if (notes != null) builder.setNotes(notes)
        if (plannedExerciseSessionId != null) {
            // The planned session id is set through RecordBuilders instead of on the builder
            // itself.
            RecordBuilders.setPlannedExerciseSessionId(builder, plannedExerciseSessionId)
        }
        return builder.build()
    }
}
