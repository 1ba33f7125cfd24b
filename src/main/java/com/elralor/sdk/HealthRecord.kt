package com.elralor.sdk

/**
 * A record the health plug-in writes, turned into the platform's Health Connect record on insert.
 */
interface HealthRecord {
    fun toHealthRecord(): android.health.connect.datatypes.Record
}
