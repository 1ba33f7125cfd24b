package com.elralor.sdk;

/**
 * Byte-array helpers for logs and advertising data: hex text and byte order.
 */
public abstract class ByteLog {
    /**
     * Lowercase hex text of the bytes, two characters a byte (Locale.US formatting), so a 16-bit
     * UUID expands to the same text as UUID.toString gives for the 128-bit form.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(java.util.Locale.US, "%02x", b & 0xFF));
        }
        return builder.toString();
    }

    /** A copy of the bytes in reverse order (little-endian fields read as big-endian). */
    public static byte[] reverse(byte[] bytes) {
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return reversed;
    }
}
