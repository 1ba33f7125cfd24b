/*
 * Holds a byte payload and an entry list together with three counters copied from a
 * VitalDataCommandBuilder; the counters stay writable afterwards.
 */
package com.elralor.sdk;

import java.util.ArrayList;

public final class PayloadBuffer {

    public PayloadBuffer(VitalDataCommandBuilder builder, ArrayList entries_, byte[] data_) {

        this.data = data_;
        this.timeScale = builder.index;
        this.channelCount = builder.remaining;
        this.bitDepth = builder.frameCount;
        this.entries = entries_;
    }

    public final byte[] data;
    public int timeScale = 0;
    public int channelCount = 0;
    public int bitDepth = 0;

    public ArrayList entries = null;
}
