package com.elralor.sdk;

import java.util.ArrayList;

/**
 * The blood-pressure monitor's response decoder that TaggedHolder.writeResponse hands each read to,
 * with the handshake state. No first-commit file makes one or shows its frame layout: chosen, the
 * response code is a frame's first byte (0 for an empty read), and lastCode is the code decoded
 * before it. queue holds the monitor's records.
 */
public final class ResponseCodec {
    public static int lastCode;
    private static int currentCode;
    public final EventBatch queue = new EventBatch();

    public ResponseCodec() {
        this.queue.items = new ArrayList();
    }

    public byte decode(byte[] data, int length, int state) {
        lastCode = currentCode;
        currentCode = length > 0 ? data[0] : 0;
        return (byte) currentCode;
    }
}
