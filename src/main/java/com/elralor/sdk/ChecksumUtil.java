package com.elralor.sdk;

/**
 * The 16-bit checks of a memory map's sub-blocks (the two check bytes after each block's payload):
 * the plain sum of the payload bytes, or its alternate, a CRC-16 (polynomial 0x1021, initial value
 * 0xFFFF).
 */
public final class ChecksumUtil {
    private ChecksumUtil() {
    }

    /** The sum of the unsigned payload bytes, kept to 16 bits. */
    public static int calculate(byte[] data) {
        int sum = 0;
        for (byte b : data) {
            sum = (sum + (b & 0xFF)) & 0xFFFF;
        }
        return sum;
    }

    /** CRC-16 over the payload bytes, most significant bit first. */
    public static int calculateAlternate(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
