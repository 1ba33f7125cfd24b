package com.elralor.sdk;

/** An AEAD key's output prefix variant: none, a 0x00 marker and the key ID, or a 0x01 marker and the key ID. */
public final class FoldingState {
    public static final FoldingState NO_PREFIX = new FoldingState("NO_PREFIX");
    public static final FoldingState PREFIX_ZERO = new FoldingState("PREFIX_ZERO");
    public static final FoldingState PREFIX_ONE = new FoldingState("PREFIX_ONE");

    private final String name;

    private FoldingState(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
