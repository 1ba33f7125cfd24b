/*
 * Implements ByteString2 over a byte array. getOffset returns 0 here but can be overridden, so
 * comparison reads size bytes starting at that offset. equals compares content: it first checks
 * the sizes, then the cached hashes, then the bytes themselves. The iterator walks the bytes
 * through ByteIterator.
 */
package com.elralor.sdk;

import java.util.Iterator;

public class LiteralByteString extends ByteString2 {
    public final byte[] bytes;

    public LiteralByteString(byte[] bytes) {
        // 0 stands for a hash that is not yet computed, and equals relies on that value.
        this.hash = 0;
        // getClass throws NullPointerException for a null array, so construction fails at once.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ByteString2)) {
            return false;
        }
        ByteString2 byteString = (ByteString2) o;
        if (size() != byteString.size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (!(byteString instanceof LiteralByteString)) {
            // For other implementations the comparison is handed to their own equals, which knows
            // their layout.
            return o.equals(this);
        }
        LiteralByteString literal = (LiteralByteString) byteString;
        int thisHash = this.hash;
        int otherHash = literal.hash;
        // A mismatch in hashes only rules out equality when both hashes have been computed.
        if (thisHash != 0 && otherHash != 0 && thisHash != otherHash) {
            return false;
        }
        int length = size();
        if (length > literal.size()) {
            throw new IllegalArgumentException("Length too large: " + length + size());
        }
        if (length > literal.size()) {
            throw new IllegalArgumentException(ArgChecks.describeRange(length, "Ran off end of other: 0, ", ", ").append(literal.size()).toString());
        }
        // Compares size bytes pairwise, each side starting at its own offset. For example, offsets
        // 0 and 3 with size 2 compare this[0..1] with the other's [3..4].
        int end = getOffset() + length;
        int thisIndex = getOffset();
        int otherIndex = literal.getOffset();
        while (thisIndex < end) {
            if (this.bytes[thisIndex] != literal.bytes[otherIndex]) {
                return false;
            }
            thisIndex++;
            otherIndex++;
        }
        return true;
    }

    @Override
    public void copyTo(int length, byte[] target) {
        // Copies the first length bytes of the array into the start of target. Either array being
        // too short makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(this.bytes, 0, target, 0, length);
    }

    @Override
    public final Iterator iterator() {
        return new ByteIterator(this);
    }

    public int getOffset() {
        return 0;
    }

    public byte getByte(int index) {
        return this.bytes[index];
    }

    @Override
    public int size() {
        return this.bytes.length;
    }
}
