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
}
