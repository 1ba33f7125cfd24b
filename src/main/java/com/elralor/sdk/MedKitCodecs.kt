package com.elralor.sdk

import io.flutter.plugin.common.MessageCodec
import java.io.ByteArrayOutputStream
import io.flutter.plugin.common.StandardMessageCodec

/**
 * The medkit_flutter pigeon channels' codec and reply envelopes. Host API replies are lists: `[result]`
 * on success, `[code, message, details]` on error.
 */
object MedKitCodecs {
    private val CODEC = MedKitCodec()

    @JvmStatic
    fun codec(): MessageCodec<Any?> = CODEC

    @JvmStatic
    fun wrapResult(result: Any?): List<Any?> = listOf(result)

    @JvmStatic
    fun wrapError(exception: Throwable): List<Any?> =
        listOf(exception.javaClass.simpleName, exception.toString(), exception.cause?.toString())

    /**
     * StandardMessageCodec's encoding, with the plug-in's own types as pigeon writes them: a tag, then
     * the fields as a list (a device 128: address, name, model; a status change 129: address, state; a
     * temperature reading 130: time, local offset, source, temperature; a reading's source 131:
     * address, model; a pulse-oximeter reading 132: time, source, SpO2, pulse; a glucose reading 133: time,
     * local offset, source, value (mmol/L), meal; a blood-pressure reading 134: time, local offset, source,
     * systolic, diastolic, pulse; a thermometer's stored reading 135: time, local offset, source, its first
     * and second values (ReadingResult's systolic and diastolic); a urine-strip analysis 136: time, local
     * offset, source, urobilinogen, blood, bilirubin, ketone bodies, glucose, protein, pH, nitrites,
     * leukocytes, relative density, ascorbic acid; a body-weight analysis 137: time, local offset, source,
     * weight, BMI, fat, water, muscle, bone, visceral fat; a GemoDin analysis 138: time, local offset, source,
     * index, test, value; no file gives the readings'
     * tags: chosen, after the first two).
     */
    private class MedKitCodec : StandardMessageCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            when (value) {
                is Device2 -> {
                    stream.write(128)
                    writeValue(stream, listOf(value.address(), value.name(), value.model()))
                }
                is StatusEvent -> {
                    stream.write(129)
                    writeValue(stream, listOf(value.address, value.state.name))
                }
                is TemperatureAnalysis -> {
                    stream.write(130)
                    writeValue(stream, listOf(value.timeUTC, value.timeLocalOffset, value.source, value.temperature))
                }
                is DecodedRecord -> {
                    stream.write(132)
                    writeValue(stream, listOf(value.timestamp, value.source, value.spo2, value.pulse))
                }
                is GlucoseReading -> {
                    stream.write(133)
                    writeValue(stream, listOf(value.recordedAt, value.timezoneOffset, value.source, value.value, value.trend.name))
                }
                is BloodPressureAnalysis -> {
                    stream.write(134)
                    writeValue(stream, listOf(value.timeUTC, value.timeLocalOffset, value.source, value.systolic, value.diastolic, value.pulse))
                }
                is BloodPressureSample -> {
                    // The IXDADEX layer's reading (DispatchAdapter) as the monitors' blood-pressure reading.
                    stream.write(134)
                    writeValue(stream, listOf(value.startDate, 0L, DataSource(value.source.deviceId, value.source.name), value.systolic,
                        value.diastolic, value.pulse))
                }
                is ReadingResult -> {
                    stream.write(135)
                    writeValue(stream, listOf(value.timestamp, value.offset, value.source, value.systolic, value.diastolic))
                }
                is UrineStripAnalysisData -> {
                    stream.write(136)
                    writeValue(stream, listOf(value.timeUtc, value.timeLocalOffset, value.source, value.urobilinogen, value.bloodInUrine,
                        value.bilirubin, value.ketoneBodies, value.glucose, value.protein, value.urinePh.toInt(), value.nitrites,
                        value.leukocyte, value.relativeDensity, value.ascorbicAcid))
                }
                is BodyWeightAnalysis -> {
                    stream.write(137)
                    writeValue(stream, listOf(value.timeUTC, value.timeLocalOffset, value.source, value.weight, value.bmi, value.fat,
                        value.water, value.muscle, value.bone, value.visceralFat))
                }
                is AnalysisRecord -> {
                    stream.write(138)
                    writeValue(stream, listOf(value.timeUTC, value.timeLocalOffset, value.source, value.index, value.test, value.value))
                }
                is DataSource -> {
                    stream.write(131)
                    writeValue(stream, listOf(value.address, value.model))
                }
                else -> super.writeValue(stream, value)
            }
        }
    }
}
