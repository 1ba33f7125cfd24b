package com.elralor.sdk

/**
 * One stored reading of the thermometer (model "microlife-nc150bt"), as MicrolifeResponseParser
 * decodes it: the time (UTC milliseconds) and its local offset, its source, and the two values of
 * its data frame under the names the parser gives them (systolic the first, diastolic the second,
 * each in units of the frame's hundredths).
 */
data class ReadingResult(
    val timestamp: Long,
    val offset: Long,
    val source: DataSource,
    val diastolic: Double,
    val systolic: Double,
)
