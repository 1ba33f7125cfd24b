package com.elralor.sdk;

/**
 * Decoders of GATT values (little-endian, as the Bluetooth profiles write them) that the STP
 * profiles (glucose, time, battery) and the OHQ advertising data use.
 */
public abstract class ByteUtil {
    public static int byteToUint(byte value) {
        return value & 0xFF;
    }

    public static int toInt(byte value) {
        return value & 0xFF;
    }

    public static int toUnsignedInt(byte value) {
        return value & 0xFF;
    }

    /** The first length bytes as an unsigned little-endian number. */
    public static int bytesToUint(int length, byte[] data) {
        int result = 0;
        for (int i = length - 1; i >= 0; i--) {
            result = (result << 8) | (data[i] & 0xFF);
        }
        return result;
    }

    /** The same as bytesToUint. */
    public static int readInt(int length, byte[] data) {
        return bytesToUint(length, data);
    }

    /** The first length bytes as a signed (two's complement) little-endian number. */
    public static int bytesToInt(int length, byte[] data) {
        int bits = length * 8;
        int value = bytesToUint(length, data);
        return bits >= 32 ? value : (value << (32 - bits)) >> (32 - bits);
    }

    /** length bytes, little-endian when sort is 1, else big-endian. */
    public static int toInt(byte[] data, int length, int sort) {
        if (sort == 1) {
            return bytesToUint(length, data);
        }
        int result = 0;
        for (int i = 0; i < length; i++) {
            result = (result << 8) | (data[i] & 0xFF);
        }
        return result;
    }

    /** An IEEE 11073 SFLOAT: a signed 12-bit mantissa and a signed 4-bit exponent. */
    public static SFloat bytesToSfloat(byte[] data) {
        int raw = bytesToUint(2, data);
        SFloat value = new SFloat();
        value.measurement = (raw << 20) >> 20;
        value.exponent = (raw << 16) >> 28;
        return value;
    }

    /** The GemoDin frames' first byte, of a command and of its reply (chosen: no file gives it). */
    public static final byte GEMODIN_HEADER = (byte) 0xA5;

    /** The model id the GemoDin analyses' source names (chosen: no file gives it). */
    public static final String GEMODIN_MODEL = "gemodin";

    /**
     * A GemoDin command's frame: the header, the command's code, its payload and an XOR of all the
     * bytes before it. The analyzer's replies are framed the same way, their data from byte 2.
     */
    public static byte[] buildCommand(GemoDinCommand command) {
        byte[] payload = command.payload();
        byte[] frame = new byte[payload.length + 3];
        frame[0] = GEMODIN_HEADER;
        frame[1] = (byte) command.code;
        System.arraycopy(payload, 0, frame, 2, payload.length);
        frame[frame.length - 1] = DeviceCommand.xorChecksum(frame.length - 1, frame);
        return frame;
    }

    /**
     * A GemoDin analysis from its read reply (chosen layout: index high and low byte, year after
     * 2000, month, day, hour, minute of the analyzer's local clock, test code, value high and low
     * byte, decimal places, checksum), its source the session's device; null when the reply is no
     * analysis (shorter, or of another code, as an empty index answers).
     */
    public static AnalysisRecord parseAnalysis(DeviceSession session, byte[] reply) {
        if (reply.length < 14 || (reply[1] & 0xFF) != GemoDinCommand.READ_ANALYSIS) {
            return null;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(2000 + (reply[4] & 0xFF), (reply[5] & 0xFF) - 1, reply[6] & 0xFF, reply[7] & 0xFF, reply[8] & 0xFF);
        long time = calendar.getTimeInMillis();
        int raw = ((reply[10] & 0xFF) << 8) | (reply[11] & 0xFF);
        double value = raw / Math.pow(10, reply[12] & 0xFF);
        DataSource source = new DataSource(session.deviceId, GEMODIN_MODEL);
        return new AnalysisRecord(time, calendar.getTimeZone().getOffset(time), source,
                ((reply[2] & 0xFF) << 8) | (reply[3] & 0xFF), reply[9] & 0xFF, value);
    }
}
