package com.elralor.sdk

/**
 * One blood pressure reading from a vitals device: when the measurement started, when it was
 * taken in (epoch seconds), where it came from, and the systolic, diastolic and pulse values.
 */
class BloodPressureSample(
    @JvmField val startDate: Long,
    @JvmField val timestamp: Long,
    @JvmField val source: MeasurementSource,
    @JvmField val systolic: Int,
    @JvmField val diastolic: Int,
    @JvmField val pulse: Int
)
