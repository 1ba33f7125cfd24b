package com.elralor.sdk;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The blood-pressure monitor's response decoder that TaggedHolder.writeResponse hands each read to,
 * with the handshake state. No first-commit file makes one or shows its frame layout: chosen, the
 * response code is a frame's first byte (0 for an empty read), and lastCode is the code decoded
 * before it. queue holds the monitor's records: each frame with code 48 (the data frame writeResponse
 * acknowledges) is kept whole, as BloodDataReader reads a record (its first byte, the code, drops out of
 * the systolic value there: chosen, no file shows the frame).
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
        if (currentCode == 48) {
            queue.items.add(Arrays.copyOf(data, length));
        }
        return (byte) currentCode;
    }
}
