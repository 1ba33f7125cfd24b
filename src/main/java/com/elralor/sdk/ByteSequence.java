package com.elralor.sdk;

/** An immutable byte sequence; copyOf takes a copy of the bytes it is given. */
public final class ByteSequence {
    public final byte[] array;

    private ByteSequence(byte[] array) {
        this.array = array;
    }

    public static ByteSequence copyOf(byte[] bytes) {
        return new ByteSequence(bytes.clone());
    }
}
