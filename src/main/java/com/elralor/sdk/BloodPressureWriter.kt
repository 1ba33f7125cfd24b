/*
 * Writes one blood pressure reading to Health Connect and reports the outcome to Flutter through
 * the method channel result. The constructor captures the session, the timestamp, both pressures,
 * an integer passed into the record metadata, and the result. Calling invoke inserts a single
 * record, then answers true, or logs the error and answers false.
 */
package com.elralor.sdk

import android.util.Log
import io.flutter.plugin.common.MethodChannel
import java.time.Instant

class BloodPressureWriter(
    private val healthConnectSession: HealthSession,
    private val time: Instant,
    private val systolic: Double,
    private val diastolic: Double,
    private val recordingInt: Int,
    private val result: MethodChannel.Result
) {
    suspend operator fun invoke() {
        try {
            healthConnectSession.healthConnectClient.insertRecords(
                listOf(
                    BloodPressureEntry(
                        time,
                        null,
                        PressureValue(systolic),
                        PressureValue(diastolic),
                        0,
                        0,
                        RecordMetadata(recordingInt, 63)
                    )
                )
            )
            result.success(true)
            Log.i(
                "FLUTTER_HEALTH::SUCCESS",
                "[Health Connect] Blood pressure was successfully added!"
            )
        } catch (e: Exception) {
            Log.w(
                "FLUTTER_HEALTH::ERROR",
                "[Health Connect] There was an error adding the blood pressure"
            )
            Log.w("FLUTTER_HEALTH::ERROR", e.message ?: "unknown error")
            Log.w("FLUTTER_HEALTH::ERROR", Log.getStackTraceString(e))
            // A failed insert is reported as false rather than through result.error, so the Dart
            // side receives a boolean in both cases.
            result.success(false)
        }
    }
}
