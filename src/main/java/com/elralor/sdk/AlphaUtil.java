package com.elralor.sdk;

/** The blood-pressure monitor's acknowledgement frames (TaggedHolder.writeResponse). */
public final class AlphaUtil {
    /**
     * No first-commit file gives the ack's bytes: chosen, the one ASCII ACK byte (6), also for the
     * data acknowledgement getAckBytes gives.
     */
    public static final byte[] ACK = {6};

    public static byte[] getAckBytes() {
        return ACK;
    }

    /**
     * The check value an OGSC device answers after a block of system commands: CRC-16 with the
     * polynomial 0x1021 and initial value 0xFFFF over the bytes, as an unsigned 16-bit int.
     */
    public static int computeChecksum(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) : (crc << 1);
                crc &= 0xFFFF;
            }
        }
        return crc;
    }

    /** A coroutine scope on context (kotlinx's CoroutineScope(context)), as Firebase Sessions starts in. */
    public static kotlinx.coroutines.CoroutineScope createScope(kotlin.coroutines.CoroutineContext context) {
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context);
    }
}
