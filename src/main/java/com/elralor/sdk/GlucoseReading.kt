package com.elralor.sdk

/**
 * A blood-glucose analysis of a meter: the value (mmol/L), when it was taken (UTC milliseconds and
 * the local offset then) and the meal context the meter flagged, kept in [trend].
 */
class GlucoseReading(
    @JvmField val recordedAt: Long,
    @JvmField val timezoneOffset: Long,
    @JvmField val source: DataSource,
    @JvmField val value: Double,
    clinicalContext: Trend,
) : UuidEntity() {
    @JvmField
    var trend: Trend = clinicalContext

    override fun getDataSource(): DataSource = source

    override fun getAnalysisType(): AnalysisType = AnalysisType.GLUCOSE

    /** The analysis time (UTC milliseconds). */
    override fun destroy(): Long = recordedAt

    /** The model id of the device the analysis came from. */
    override fun getSource(): String = source.model

    override fun toString(): String =
        "GlucoseReading(recordedAt=$recordedAt, timezoneOffset=$timezoneOffset, source=$source, value=$value, trend=$trend)"
}
