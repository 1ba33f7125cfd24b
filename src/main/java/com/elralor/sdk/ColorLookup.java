package com.elralor.sdk;

/**
 * A DVB subtitle colour lookup table (CLUT): its id and its 2-bit, 4-bit and 8-bit entries as ARGB
 * colours.
 */
public final class ColorLookup {
    public final int id;
    public final int[] entries2Bit;
    public final int[] entries4Bit;
    public final int[] entries8Bit;

    public ColorLookup(int id, int[] entries2Bit, int[] entries4Bit, int[] entries8Bit) {
        this.id = id;
        this.entries2Bit = entries2Bit;
        this.entries4Bit = entries4Bit;
        this.entries8Bit = entries8Bit;
    }
}
