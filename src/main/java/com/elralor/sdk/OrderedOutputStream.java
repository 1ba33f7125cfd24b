/*
 * Writes 8, 16 and 32-bit values to a wrapped stream in a byte order set at construction and
 * changeable between calls through byteOrder. The unsigned writers check the upper range and
 * delegate to the signed ones. Byte-array writes go straight to the wrapped stream.
 */
package com.elralor.sdk;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class OrderedOutputStream extends FilterOutputStream {

    public final OutputStream out;
    public ByteOrder byteOrder;

    public OrderedOutputStream(OutputStream out, ByteOrder byteOrder) {
        super(out);
        this.out = out;
        this.byteOrder = byteOrder;
    }

    public final void writeByte(int val) throws IOException {
        this.out.write(val);
    }

    public final void writeInt(int val) throws IOException {
        // For 0x12345678, little-endian writes 78 56 34 12 and big-endian writes 12 34 56 78; a
        // null byteOrder writes nothing.
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.out.write(val & 255);
            this.out.write(val >>> 8 & 255);
            this.out.write(val >>> 16 & 255);
            this.out.write(val >>> 24 & 255);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            this.out.write(val >>> 24 & 255);
            this.out.write(val >>> 16 & 255);
            this.out.write(val >>> 8 & 255);
            this.out.write(val & 255);
        }
    }

    public final void writeShort(short val) throws IOException {
        if (this.byteOrder == ByteOrder.LITTLE_ENDIAN) {
            this.out.write(val & 255);
            this.out.write(val >>> 8 & 255);
        } else if (this.byteOrder == ByteOrder.BIG_ENDIAN) {
            this.out.write(val >>> 8 & 255);
            this.out.write(val & 255);
        }
    }

    public final void writeUnsignedInt(long val) throws IOException {
        // Only the upper bound is checked; a negative value keeps its low 32 bits, so -1 is
        // written as FF FF FF FF.
        if (val > 4294967295L) {
            throw new IllegalArgumentException("val is larger than the maximum value of a 32-bit unsigned integer");
        } else {
            this.writeInt((int)val);
        }
    }

    public final void writeUnsignedShort(int val) throws IOException {
        // The char limit is 65535, which casts to short -1 and is written as FF FF.
        if (val > '\uffff') {
            throw new IllegalArgumentException("val is larger than the maximum value of a 16-bit unsigned integer");
        } else {
            this.writeShort((short)val);
        }
    }

    @Override
    public final void write(byte[] buffer) throws IOException {
        this.out.write(buffer);
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) throws IOException {
        this.out.write(buffer, offset, length);
    }
}
