/*
 * Each override turns the value into its unsigned decimal text. That text goes through writeString
 * when quoted is set and through writeRaw otherwise. The four methods differ only in how they
 * widen the value.
 */
package com.elralor.sdk;

/** Writes bytes, shorts, ints and longs as unsigned numbers, quoted or raw. */
public final class UnsignedNumberWriter extends JsonWriter {
    public final boolean quoted;

    public UnsignedNumberWriter(TaggedHolder container, boolean quoted) {
        super(container);
        this.quoted = quoted;
    }

    @Override // com.elralor.sdk.JsonWriter
    public final void writeShort(short value) {
        if (this.quoted) {
            // Masking with 0xffff widens the value to an int, so a short of -1 is written as
            // 65535.
            writeString(String.valueOf(value & 0xffff));
        } else {
            writeRaw(String.valueOf(value & 0xffff));
        }
    }

    @Override // com.elralor.sdk.JsonWriter
    public final void writeByte(byte value) {
        if (this.quoted) {
            // Masking with 255 maps a byte of -1 to 255 and a byte of -128 to 128.
            writeString(String.valueOf(value & 255));
        } else {
            writeRaw(String.valueOf(value & 255));
        }
    }

    @Override // com.elralor.sdk.JsonWriter
    public final void writeInt(int value) {
        boolean isQuoted = this.quoted;
        // Integer.toUnsignedString turns -1 into 4294967295. Long.toUnsignedString below does the
        // same for longs, turning -1 into 18446744073709551615.
        String text = Integer.toUnsignedString(value);
        if (isQuoted) {
            writeString(text);
        } else {
            writeRaw(text);
        }
    }

    @Override // com.elralor.sdk.JsonWriter
    public final void writeLong(long value) {
        boolean isQuoted = this.quoted;
        String text = Long.toUnsignedString(value);
        if (isQuoted) {
            writeString(text);
        } else {
            writeRaw(text);
        }
    }
}
