package com.elralor.sdk

import java.util.UUID
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Small conversions of the LE client: a count of a unit to a Duration, UUID text to a UUID. */
object Conversions {
    @JvmStatic
    fun toDuration(value: Int, unit: DurationUnit): Duration = value.toDuration(unit)

    @JvmStatic
    fun parseUuid(text: String): UUID = UUID.fromString(text)
}
