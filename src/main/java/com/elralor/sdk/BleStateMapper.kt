package com.elralor.sdk

/**
 * Turns the Bluetooth adapter's state into the index the IXDADEX checks test: 2 when on (the check
 * goes on), 1 when off (error 601), 0 for anything else, such as no adapter (error 600).
 */
object BleStateMapper {
    @JvmStatic
    fun mapAdapterState(state: Int): Int = when (state) {
        2 -> 2
        1 -> 1
        else -> 0
    }

    @JvmStatic
    fun toStateIndex(state: Int): Int = mapAdapterState(state)
}
