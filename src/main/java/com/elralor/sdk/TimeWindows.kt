package com.elralor.sdk

import java.time.Duration

/** Time windows as the series aggregation reads them. */
object TimeWindows {
    /** How far before a window's start a series record may begin and still hold samples in it. */
    @JvmField
    val START_BUFFER: Duration = Duration.ofDays(1)

    /**
     * The window with its start moved START_BUFFER earlier, so records that begin before the
     * window but have samples inside it are read too; the end is kept.
     */
    @JvmStatic
    fun normalize(window: TimeWindow): TimeWindow =
        TimeWindow(window.start?.minus(START_BUFFER), window.end, window.timestamp?.minus(START_BUFFER))
}
