package com.elralor.sdk

/**
 * The record with a primary and a secondary series (systolic and diastolic) that DataCollector
 * aggregates: a blood pressure reading.
 */
typealias SensorRecord = BloodPressureEntry
