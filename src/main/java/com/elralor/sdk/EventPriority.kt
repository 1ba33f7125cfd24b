package com.elralor.sdk

/** The priority of a transport context's events. */
enum class EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
