/*
 * Handles notify packets from a link that reports systolic and diastolic readings. Each packet is
 * logged; when it is classed as a data packet, a GET_DATA command is written back and the packet
 * is decoded into a ReadingResult handed to the sink. After each packet, onResponse waits for the
 * next frame while the link is open, so it drives the read loop one packet at a time. Decoding
 * failures are logged and dropped rather than thrown.
 */
package com.elralor.sdk

import kotlinx.coroutines.channels.ProducerScope

class MicrolifeResponseParser(
    private val frame: MicrolifeLink,
    private val sink: ProducerScope<Any?>
) {

    /**
     * packetTypeOf is called twice on the same bytes, once for the log line and once for the
     * branch below.
     */
    suspend fun onResponse(response: ByteArray) {
        log(LogLevel.Debug, "DATA NOTIFY")
        val byteList = response.map { it.toInt() }
        log(LogLevel.Debug, byteList.toString())
        log(LogLevel.Debug, HexFormatter.format(response))
        log(LogLevel.Debug, CoroutineHelper.packetTypeOf(frame.bleContext, response).toString())

        // The GET_DATA request is written before parsing, so the next packet is requested even
        // when this one fails to decode.
        if (CoroutineHelper.packetTypeOf(frame.bleContext, response) == PacketType.DATA) {
            val uuids = frame.characteristics
            val getDataCommand = CoroutineHelper.buildCommand(frame.bleContext, CommandType.GET_DATA)
            frame.writeCommand(uuids, getDataCommand)
            parse(response)
        }

        // Waiting only happens while the link reports it is open.
        if (!frame.isClosed) {
            frame.awaitNextFrame()
        }
    }

    /**
     * A frame under 14 bytes returns from parse itself, not just from the try expression, so
     * nothing reaches the sink.
     */
    private fun parse(response: ByteArray) {
        log(LogLevel.Debug, "Start parsing")
        val parsed = try {
            if (response.size < 14) return
            val data =
                ByteArrayUtils.slice(response, 5, response.size - 1)
            // The raw 16-bit value is divided by 100, so a raw 12050 gives 120.5.
            val systolic = ByteReader2.unsignedShort(
                ByteArrayUtils.bytesToShort(
                    ByteArrayUtils.slice(
                        data,
                        0,
                        2
                    )
                )
            ) / 100.0F
            // The top bit is masked off before dividing: a raw 0x8000 + 8000 becomes 8000 and then
            // 80.0.
            val diastolic = (ByteReader2.unsignedShort(
                ByteArrayUtils.bytesToShort(
                    ByteArrayUtils.slice(
                        data,
                        2,
                        4
                    )
                )
            ) and 0x7fff).toDouble() / 100.0
            // The month is split over the two top bits of bytes 4 and 5.
            val month =
                ((ByteReader2.unsignedByte(data[5]) and 0xc0) shr 6) or
                        ((ByteReader2.unsignedByte(data[4]) and 0xc0) shr 4)
            // Day and hour take the low six bits of bytes 4 and 5; for byte 4 = 0x4F and byte 5 =
            // 0x0A this gives day 15, hour 10 and month 4.
            val day = ByteReader2.unsignedByte(data[4]) and 0x3f
            val hour = ByteReader2.unsignedByte(data[5]) and 0x3f
            // Minutes use the whole byte.
            val min = ByteReader2.unsignedByte(data[6])
            // Six bits of offset from 2000 allow years 2000 to 2063.
            val year =
                (ByteReader2.unsignedByte(data[7]) and 0x3f) + 2000
            val ts =
                DateTime.toLocalWithOffset(DateFactory.create(year, month, day, hour, min, 0))
                    .timestamp()
            val finalTs = ts
            log(LogLevel.Debug, "Analysis parsed: $diastolic, ${DateTime.formatDateTime(finalTs)}")

            // The offset is taken at the reading's own timestamp, so readings on either side of a
            // clock change get their matching offset.
            val offset = MathUtils.round(DateTime.getTimezoneOffsetMs(finalTs)).toLong()
            val device = DataSource(frame.bleContext.bleContext, "microlife-nc150bt")
            // Rounds to one decimal place.
            val factor = Math.pow(10.0, 1.0).toLong().toInt().toDouble()
            // Diastolic is scaled by 10, passed to roundValue and scaled back, while systolic goes
            // through roundToTenth.
            ReadingResult(
                timestamp = finalTs.toLong(),
                offset = offset,
                source = device,
                diastolic = CoroutineHelper.roundValue(diastolic * factor) / (factor * 1.0),
                systolic = SdkHelpers2.roundToTenth(systolic)
            )
        } catch (e: Exception) {
            // The exception is logged at Warn with an empty message, and null makes the check
            // below skip emitting.
            log(LogLevel.Warn, "", e)
            null
        }

        // The sink passed to the constructor must also implement ReadingReceiver, because this
        // cast runs outside the try.
        if (parsed != null) {
            log(LogLevel.Debug, "ANALYSIS: $parsed")
            (sink as ReadingReceiver).onReading(parsed)
        }
    }

    /**
     * Messages below the configured minimum level are dropped before write is called, which relies
     * on LogLevel ordering.
     */
    private fun log(level: LogLevel, message: String, error: Throwable? = null) {
        val logger = LogHolder.logger
        if ((logger.config as LoggerConfig).minLevel <= level) {
            logger.write(level, message, error)
        }
    }
}
