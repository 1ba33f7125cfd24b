/*
 * Holds one block of payload bytes and its entries, copying the block position counters from a
 * VitalDataCommandBuilder once at construction.
 */
package com.elralor.sdk;

import java.util.ArrayList;

public final class PayloadBuffer {

    public PayloadBuffer(VitalDataCommandBuilder builder, ArrayList entries_, byte[] data_) {

        this.data = data_;
        // These are copies of the builder's values at this moment; later changes to the builder do
        // not affect this buffer.
        this.blockIndex = builder.index;
        this.totalNo = builder.remaining;
        this.ordinalNo = builder.frameCount;
        this.entries = entries_;
    }

    public final byte[] data;
    public int blockIndex = 0;
    public int totalNo = 0;
    public int ordinalNo = 0;

    public ArrayList entries = null;
}
