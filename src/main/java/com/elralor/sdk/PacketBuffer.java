package com.elralor.sdk;

/**
 * A byte array read from the front: {@code position} is the next byte to read and {@code limit}
 * the end of the readable bytes. Multi-byte values are big-endian.
 */
public final class PacketBuffer {
    public byte[] data;
    public int position;
    public int limit;

    public PacketBuffer() {
        this.data = BuildInfo.EMPTY_BYTES;
    }

    /** An empty array of the given size, whole of it readable. */
    public PacketBuffer(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public PacketBuffer(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    /** Puts {@code data} in place of the current bytes, readable up to {@code limit}, from 0. */
    public void append(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + ", limit " + limit);
        }
        this.position = position;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + ", capacity " + data.length);
        }
        this.limit = limit;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public void readBytes(byte[] target, int offset, int length) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public String readString(int length, java.nio.charset.Charset charset) {
        String value = new String(data, position, length, charset);
        position += length;
        return value;
    }

    public int readUnsignedShort() {
        int value = (data[position] & 0xFF) << 8 | (data[position + 1] & 0xFF);
        position += 2;
        return value;
    }

    public int readUnsignedInt24() {
        int value = (data[position] & 0xFF) << 16 | (data[position + 1] & 0xFF) << 8
                | (data[position + 2] & 0xFF);
        position += 3;
        return value;
    }

    /** Reads four bytes of which only the low seven bits count (the ID3 tag size). */
    public int readSynchSafeInt() {
        int b1 = readUnsignedByte();
        int b2 = readUnsignedByte();
        int b3 = readUnsignedByte();
        int b4 = readUnsignedByte();
        return (b1 << 21) | (b2 << 14) | (b3 << 7) | b4;
    }

    /** Reads a big-endian signed 16-bit value. */
    public int readInt16() {
        return (short) readUnsignedShort();
    }

    /**
     * Makes the first {@code limit} bytes readable from 0, with a new array when the current one
     * is shorter than limit (the bytes are then zero).
     */
    public void reset(int limit) {
        append(limit, data.length < limit ? new byte[limit] : data);
    }
}
