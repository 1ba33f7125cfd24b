package com.elralor.sdk

/** One reading of a Microlife body-fat scale: its time fields and body-composition values. */
data class MicrolifeReading(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int,
    val second: Int,
    val weight: Float,
    val bmi: Float,
    val bodyFat: Float,
    val bodyWater: Float,
    val muscleMass: Float,
    val boneMass: Float,
    val visceralFat: Float,
)
