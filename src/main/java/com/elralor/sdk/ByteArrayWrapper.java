/*
 * Wraps a copy of a byte array so it can be compared by content. equals and hashCode go by the
 * bytes, toString prints hex, and ordering is by length first and then by the first byte that
 * differs.
 */
package com.elralor.sdk;

import java.util.Arrays;

public final class ByteArrayWrapper implements Comparable {
    public final byte[] bytes;

    public ByteArrayWrapper(byte[] bArr) {
        // Because the array is copied, later writes to the caller's array do not change this
        // wrapper's equality or hash.
        this.bytes = Arrays.copyOf(bArr, bArr.length);
    }

    @Override
    public final int compareTo(Object obj) {
        ByteArrayWrapper other = (ByteArrayWrapper) obj;
        byte[] bArr = this.bytes;
        if (bArr.length != other.bytes.length) {
            // A shorter array always sorts first whatever its content; for example, a length of 2
            // gives -1 against a length of 3.
            return bArr.length - other.bytes.length;
        }
        for (int i = 0; i < this.bytes.length; i++) {
            if (this.bytes[i] != other.bytes[i]) {
                // Bytes are subtracted as signed values, so 0x80 (-128) sorts before 0x01.
                return this.bytes[i] - other.bytes[i];
            }
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayWrapper)) {
            return false;
        }
        return Arrays.equals(this.bytes, ((ByteArrayWrapper) obj).bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return HexUtils.bytesToHex(this.bytes);
    }
}
