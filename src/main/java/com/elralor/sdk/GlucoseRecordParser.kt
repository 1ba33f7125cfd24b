/*
 * Handles each notification frame: logs it, may update the session's record count, writes a
 * one-byte reply to the WRITE characteristic, then hands the frame to parseReading. Decoded
 * readings, and an error for one marker prefix, reach the listener by casting it to
 * ReadingReceiver. Frames that are short, out of range or fail to parse yield nothing.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

import kotlin.math.pow

class GlucoseRecordParser(
    private val session: ScheduleCommand,
    private val resultListener: ProducerScope<Any?>,
) {
    suspend fun process(data: ByteArray) {
        val hex = HexUtils.bytesToHex(data)
        val logger = LogHolder.logger
        if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
            logger.log(LogLevel.Debug, "BYTES: $hex", null)
        }
        if (hex.startsWith("01020c000406", ignoreCase = true) || hex.startsWith("01020a000406", ignoreCase = true)) {
            // Bytes 6 and 7 are read as an unsigned count; values of 10000 or more leave
            // recordCount unchanged.
            val clippedLength = ByteReader2.readShort(data.copyOfRange(6, 8)).toInt() and 0xFFFF
            if (clippedLength < 10000) session.recordCount = clippedLength
            if ((logger.holder as ConfigHolder).config <= LogLevel.Debug) {
                logger.log(LogLevel.Debug, "totalRecordCount: ${session.recordCount}", null)
            }
        }
        val op = hex[1].digitToIntOrNull()
        if (op != null) {
            // Reply byte: a leading '4' echoes the second hex digit and anything else uses 1, then
            // 0x80 is set, so "43…" gives 0x83 and "01…" gives 0x81. If the second character is
            // not 0-9, no reply is sent.
            val opByte = (if (hex[0] == '4') op else 1) and 0x0F
            session.characteristic.writeCharacteristic(CharacteristicIds.WRITE.uuid, byteArrayOf((opByte or 0x80).toByte()))
        }
        // Frames with this prefix go to onError but still fall through to reading parsing below.
        if (hex.startsWith("01020800040f03e07b", ignoreCase = true)) {
            (resultListener as ReadingReceiver).onError(Exception("GOT LAST ANALYSIS"))
        }
        val controller = session.controller
        val reading = parseReading(data, controller)
        if (reading != null) (resultListener as ReadingReceiver).onReading(reading)
    }

    private fun parseReading(data: ByteArray, controller: BleContext): GlucoseReading? {
        val logger = LogHolder.logger
        if (data.size < 18) {
            if ((logger.holder as ConfigHolder).config <= LogLevel.Warn) {
                logger.log(LogLevel.Warn, "Insufficient data length for glucose record: ${data.size} bytes", null)
            }
            return null
        }
        return try {
            // Bytes 11-14 are read little-endian as seconds counted from the 2000-01-01 base built
            // below.
            val totalSeconds = ((data[11].toInt() and 0xFF) or ((data[12].toInt() and 0xFF) shl 8) or ((data[13].toInt() and 0xFF) shl 16) or ((data[14].toInt() and 0xFF) shl 24)).toInt()
            val host = DateTime.toLocal(System.currentTimeMillis().toDouble())
            val localOffsetMs = NumberHelpers.normalizeZero(host.offsetMillis).toLong()
            val epochMs = totalSeconds * 1000L + DateFactory.create(2000, 1, 1, 0, 0, 0).toLong()
            // The local offset is subtracted, so the meter's clock is taken as local wall time.
            val timeMs = (epochMs - localOffsetMs).toDouble()
            val raw = ByteReader2.readShort(byteArrayOf(data[15], data[16])).toInt() and 0xFFFF
            val value = raw / 18.0
            val multi = 10.0.pow(1).toInt().toDouble()
            // The raw value is divided by 18 and rounded to one decimal: raw 100 gives 5.555…,
            // stored as 5.6.
            val rounded = Math.round(value * multi) / (multi * 1.0)
            // Raw values above 1800 come out over 100 and give no reading; 1800 itself gives 100.0
            // and passes.
            if (rounded > 100) {
                if ((logger.holder as ConfigHolder).config <= LogLevel.Warn) {
                    logger.log(LogLevel.Warn, "Invalid glucose value: $rounded", null)
                }
                return null
            }
            val medBit = ByteReader2.readByte(data[17])
            val tag = when (medBit) { 1 -> Trend.BEFORE_MEAL; 2 -> Trend.AFTER_MEAL; else -> Trend.UNKNOWN }
            val source = DataSource(controller.deviceId, "onetouch-verio-reflect")
            GlucoseReading(recordedAt = timeMs.toLong(), timezoneOffset = NumberHelpers.normalizeZero(DateTime.getTimezoneOffsetMs(timeMs)).toLong(), source = source, value = rounded, clinicalContext = tag)
        } catch (e: Exception) {
            if ((logger.holder as ConfigHolder).config <= LogLevel.Warn) {
                logger.log(LogLevel.Warn, "Glucose analysis parsing failed", e)
            }
            null
        }
    }
}
