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
}
