/*
 * Writes protocol wire values straight to a stream: tags and lengths as base-128 varints,
 * fixed-width numbers little-endian, and bytes or strings as a length followed by their bytes.
 */
package com.elralor.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes values in the protocol wire format to a stream.
 */
public final class CodedWriter {
    public final OutputStream output;

    public CodedWriter(OutputStream output) {
        this.output = output;
    }

    public final void writeTag(int number, int wireType) throws IOException {
        // The field number is shifted past the three wire-type bits: field 2 with wire type 2
        // gives 18, a single byte.
        writeUInt32NoTag((number << 3) | wireType);
    }

    public final void writeRawByte(byte value) throws IOException {
        this.output.write(value);
    }

    public final void writeRawBytes(byte[] value, int offset, int length) throws IOException {
        this.output.write(value, offset, length);
    }

    public final void writeUInt32NoTag(int value) throws IOException {
        // Seven bits per byte, low group first, with the high bit set while more follow: 300
        // writes 0xAC, then 0x02.
        while ((value & ~0x7F) != 0) {
            writeRawByte((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((byte) value);
    }

    public final void writeUInt64NoTag(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((byte) value);
    }

    /**
     * A negative value is sign-extended to ten bytes, as an int64 would be.
     */
    public final void writeInt32NoTag(int value) throws IOException {
        if (value >= 0) {
            writeUInt32NoTag(value);
        } else {
            // The int widens with its sign, so -1 writes nine bytes of 0xFF, then 0x01.
            writeUInt64NoTag(value);
        }
    }

    public final void writeFixed32NoTag(int value) throws IOException {
        for (int i = 0; i < 4; i++) {
            // Least significant byte first: 0x01020304 writes 04 03 02 01.
            writeRawByte((byte) (value >> (8 * i)));
        }
    }

    public final void writeFixed64NoTag(long value) throws IOException {
        for (int i = 0; i < 8; i++) {
            writeRawByte((byte) (value >> (8 * i)));
        }
    }

    public final void writeBytesNoTag(ByteString2 value) throws IOException {
        int size = value.size();
        byte[] bytes = new byte[size];
        value.copyTo(size, bytes);
        // The length is the byte count and comes before the bytes; an empty value writes only 0.
        writeUInt32NoTag(size);
        writeRawBytes(bytes, 0, size);
    }

    public final void writeStringNoTag(String value) throws IOException {
        // The length counts UTF-8 bytes, not chars: "é" is one char but writes length 2.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        writeUInt32NoTag(bytes.length);
        writeRawBytes(bytes, 0, bytes.length);
    }
}
