package com.elralor.sdk

/**
 * A record the health plug-in writes, turned into the platform's Health Connect record on insert.
 */
interface HealthRecord {
    fun toHealthRecord(): android.health.connect.datatypes.Record

    /** When the record starts (its time, for an instant record): what reads filter on. */
    fun startInstant(): java.time.Instant
}
