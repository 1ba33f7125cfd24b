package com.elralor.sdk

/**
 * Frames BleClient writes to the glucose meter's write characteristic (FFF2). A frame is built as
 * the meter's record requests are (DeviceWriteLoop): a 0x01 lead byte, STX 0x02, the length from
 * STX to the checksum (16-bit, low byte first), 0x04, the command and its data, ETX 0x03, then
 * the CRC-16 over everything after the lead byte (MedKitSignatureUtil.crc16).
 */
object BleCommands {
    /**
     * Sets the meter's clock to now. The meter counts seconds since 2000-01-01 00:00 in local
     * time, low byte first (the reverse of GlucoseRecordParser's reading time); built afresh on
     * each read. No file shows the command bytes: 0x20 0x01 (write clock) is chosen as the
     * clock-setting command of the meter family's binary protocol.
     */
    val syncTime: ByteArray
        get() {
            val now = System.currentTimeMillis().toDouble()
            val localOffsetMs = NumberHelpers.normalizeZero(DateTime.toLocal(now).offsetMillis).toLong()
            val seconds = ((now.toLong() + localOffsetMs - DateFactory.create(2000, 1, 1, 0, 0, 0).toLong()) / 1000L).toInt()
            val time = byteArrayOf(
                (seconds and 0xFF).toByte(),
                ((seconds shr 8) and 0xFF).toByte(),
                ((seconds shr 16) and 0xFF).toByte(),
                ((seconds shr 24) and 0xFF).toByte(),
            )
            // 13 bytes from STX through the checksum.
            val frame = byteArrayOf(0x01, 0x02, 0x0D, 0x00, 0x04, 0x20, 0x01) + time + byteArrayOf(0x03)
            return MedKitSignatureUtil.crc16(frame)
        }
}
