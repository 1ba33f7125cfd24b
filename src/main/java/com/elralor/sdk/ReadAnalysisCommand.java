package com.elralor.sdk;

/** The GemoDin read of the stored analysis at index (0 the first), its index as two bytes, high first. */
public final class ReadAnalysisCommand extends GemoDinCommand {
    public final int index;

    public ReadAnalysisCommand(int index) {
        super(READ_ANALYSIS);
        this.index = index;
    }

    @Override
    public byte[] payload() {
        return new byte[]{(byte) (index >> 8), (byte) index};
    }
}
