package com.elralor.sdk;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Utility class for generating random 22-character identifiers.
 */
public final class RandomIdGenerator {
    /**
     * Bits set in the upper nibble of the first byte
     *
     * 01110000
     */
    public static final byte VERSION_BITS = Byte.parseByte(
            "01110000", 2);

    /**
     * Mask to apply to first byte of UUID to mask upper 4 bits
     *
     * 00001111
     */
    public static final byte LOW_NIBBLE_MASK = Byte.parseByte(
            "00001111", 2);

    /**
     * Builds a 22-character URL-safe id from a random UUID. The 17 bytes encode to 23 unpadded
     * Base64 characters (5 full groups give 20, and 2 leftover bytes give 3). The first 22
     * characters carry 132 bits: all 16 UUID bytes plus the top 4 bits of byte 16.
     */
    public static String generateId() {
        // Create a random UUID
        UUID randomUuid = UUID.randomUUID();

        // Convert 16 byte UUID to 17 byte array
        ByteBuffer byteBuffer = ByteBuffer.wrap(new byte[17]);
        // ByteBuffer writes big-endian, so bytes 0 to 15 hold the UUID in order and byte 16 stays
        // zero until the copy below.
        byteBuffer.putLong(randomUuid.getMostSignificantBits());
        byteBuffer.putLong(randomUuid.getLeastSignificantBits());
        byte[] uuidBytes = byteBuffer.array();

        // The 22nd character takes its low 4 bits from byte 16, so the upper bits of byte 0 that
        // are overwritten next still reach the id. The first character always ends up as one of c,
        // d, e or f.
        uuidBytes[16] = uuidBytes[0]; // Save byte for later use
        // keep lower 4 bits of byte and set upper 4 bits to 0111
        uuidBytes[0] = (byte) ((uuidBytes[0] & LOW_NIBBLE_MASK)
                | VERSION_BITS);

        // URL-safe Base64 encode without padding or line breaks
        String uuid = new String(Base64.encode(uuidBytes, Base64.NO_PADDING |
                Base64.NO_WRAP | Base64.URL_SAFE), Charset.defaultCharset());

        // Return the first 22 characters of the encoded bytes
        return uuid.substring(0, 22);
    }
}
