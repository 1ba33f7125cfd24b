package com.elralor.sdk

/**
 * The route of a workout: the locations recorded along it (none when no route was recorded).
 */
class WorkoutRoute(val locations: List<Any> = emptyList()) {
    override fun equals(other: Any?): Boolean = other is WorkoutRoute && other.locations == locations

    override fun hashCode(): Int = locations.hashCode()

    override fun toString(): String = "WorkoutRoute(locations=$locations)"
}
