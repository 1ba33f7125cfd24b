package com.elralor.sdk

import java.util.UUID

/** A UUID typed by what it names ([ServiceTypeTag], [CharacteristicTypeTag]); equal when the UUIDs are. */
data class TaggedUuid<T>(val uuid: UUID) {
    override fun toString(): String = uuid.toString()
}

/** Reads this string as a UUID tagged with [T]. */
@Suppress("FunctionName")
inline fun <reified T> String.Encode(): TaggedUuid<T> = TaggedUuid(UUID.fromString(this))
