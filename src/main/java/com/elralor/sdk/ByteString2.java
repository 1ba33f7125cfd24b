package com.elralor.sdk;

import java.io.Serializable;
import java.util.Iterator;

/**
 * An immutable string of bytes. hash caches hashCode; 0 means not computed yet.
 */
public abstract class ByteString2 implements Iterable, Serializable {
    public static final ByteString2 EMPTY = new LiteralByteString(new byte[0]);

    public int hash;

    public abstract byte byteAt(int index);

    public abstract int size();

    /**
     * Copies the first length bytes into target, from its start.
     */
    public abstract void copyTo(int length, byte[] target);

    @Override
    public abstract Iterator iterator();

    @Override
    public int hashCode() {
        int h = this.hash;
        if (h == 0) {
            int size = size();
            h = size;
            for (int i = 0; i < size; i++) {
                h = h * 31 + byteAt(i);
            }
            // 0 is kept for "not computed", so a real hash of 0 is stored as 1.
            if (h == 0) {
                h = 1;
            }
            this.hash = h;
        }
        return h;
    }
}
