/*
 * Writes frames to a FrameSink, each a one-byte header, the data of the current frame's table and
 * an optional footer. findTable picks the table from the state or from the settings by header id.
 * advance moves the frame counter and the per-group counters, measured against state.limits. reset
 * clears counters and state, and the constructor calls it after setting the sink window size.
 * encodeFrame writes nothing and returns 0 whenever active is false, because findTable then
 * returns null.
 */
package com.elralor.sdk;

public final class FrameEncoder {
    public final PacketBuffer chunkBuf;
    public final PacketBuffer headerBuf;
    public final PacketBuffer scratch;
    public int frameIndex;
    /**
     * Frames counted so far in the current group; groupIndex selects that group's limit in
     * state.limits.
     */
    public int groupCount;
    public int groupIndex;
    public final FrameSink sink;
    public EncoderSettings settings;
    public FrameHeader header;
    public final FrameState state;
    public int blockCount;

    public boolean active;

    public FrameEncoder(FrameSink frameSink, EncoderSettings settings, FrameHeader header) {
        sink = frameSink;
        this.settings = settings;
        this.header = header;
        state = new FrameState();
        chunkBuf = new PacketBuffer();
        // One-byte buffer that carries only the header byte.
        headerBuf = new PacketBuffer(1);
        scratch = new PacketBuffer();
        this.settings = settings;
        this.header = header;
        frameSink.setWindowSize(settings.params.windowSize);
        reset();
    }

    public final FrameTable findTable() {
        FrameTable table;
        if (!active) {
            return null;
        }
        FrameState state = this.state;
        FrameHeader header = state.header;
        // Read only for its class initialization.
        int level = RuntimeInfo.level;
        int id = header.id;

        // A table held in the state takes precedence; otherwise id must be a valid index into
        // params.tables.
        table = state.table;
        if (table == null) {
            FrameTable[] frameTables = settings.params.tables;
            table = frameTables == null ? null : frameTables[id];
        }

        // A missing or invalid table yields null, which makes encodeFrame emit nothing.
        if (table == null || !table.valid) return null;
        return table;
    }

    /**
     * Moves to the next frame. Returns false when inactive or when the
     * current group has just ended, true otherwise.
     */
    public final boolean advance() {
        int result = 0;
        frameIndex = (frameIndex + 1);
        if (active) {
            groupCount = (groupCount + 1);
            // Example with limits[0] = 3: the third call while active moves groupIndex to 1,
            // resets groupCount to 0 and returns false; the first two return true.
            if (groupCount == state.limits[groupIndex]) {
                groupIndex = (groupIndex + 1);
                groupCount = 0;
            }
            else {
                result = 1;
            }
        }
        return result != 0;
    }

    /**
     * Writes the header byte and the table data of the current frame,
     * followed by an extra block when markers are present or
     * {@code category} is nonzero.
     *
     * @return total bytes emitted
     */
    public final int encodeFrame(int marker, int category) {
        FrameTable table = findTable();
        if (table == null) {
            return 0;
        }
        FrameState state = this.state;
        int dataLength = table.dataLength;
        PacketBuffer data;
        // A nonzero table length reads the frame bytes from state.bufferedBytes; a zero length
        // copies table.data into scratch and uses its length.
        if (dataLength != 0) {
            data = state.bufferedBytes;
        } else {
            // Read only for its class initialization.
            int level = RuntimeInfo.level;
            byte[] tableData = table.data;
            int length = tableData.length;
            data = scratch;
            data.append(length, tableData);
            dataLength = tableData.length;
        }
        int hasMarkers = 0;
        // Markers are looked up per frame, so the markers array must cover frameIndex.
        if (state.hasMarkers && state.markers[frameIndex]) {
            hasMarkers = 1;
        }
        int hasExtra = 0;
        if (hasMarkers != 0 || category != 0) {
            hasExtra = 1;
        }
        PacketBuffer outBuf = headerBuf;
        // The high bit flags an extra block and dataLength fills the remaining bits; 5 data bytes
        // with an extra block give 0x85.
        outBuf.data[0] = (byte) ((hasExtra != 0 ? 0x80 : 0) | dataLength);
        outBuf.setPosition(0);
        FrameSink sink = this.sink;
        sink.write(outBuf, 1, 1);
        sink.write(data, dataLength, 1);
        if (hasExtra == 0) {
            // Without an extra block, the frame is the header byte plus the data.
            return dataLength + 1;
        }

        PacketBuffer footer = this.chunkBuf;
        // Fixed 8-byte footer: 0, 1, category big-endian in two bytes, then marker big-endian. A marker
        // of 0x01020304 gives bytes 01 02 03 04, and the frame totals dataLength + 9 bytes.
        if (hasMarkers == 0) {
            footer.append(8, new byte[8]);
            byte[] outData = footer.data;
            outData[0] = 0;
            outData[1] = 1;
            outData[2] = (byte) ((category >> 8) & 0xFF);
            outData[3] = (byte) (category & 0xFF);
            outData[4] = (byte) ((marker >> 24) & 0xFF);
            outData[5] = (byte) ((marker >> 16) & 0xFF);
            outData[6] = (byte) ((marker >> 8) & 0xFF);
            outData[7] = (byte) (marker & 0xFF);
            sink.write(footer, 8, 1);
            return dataLength + 9;
        }

        PacketBuffer output = state.bufferedBytes;
        // Reads the 16-bit entry count, then steps back two bytes so the chunk that is copied or
        // written starts at that count.
        int count = output.readUnsignedShort();
        output.skipBytes(-2);
        // Each entry takes 6 bytes after the 2-byte count; a count of 3 gives a 20-byte chunk.
        int chunkLength = (count * 6) + 2;
        if (category != 0) {
            footer.append(chunkLength, new byte[chunkLength]);
            byte[] outData = footer.data;
            output.readBytes(outData, 0, chunkLength);
            // Adds category to the big-endian field in bytes 2 and 3 of the copy; 0x0010 with
            // category 5 becomes 0x0015.
            int fieldNum = ((outData[2] & 0xFF) << 8 | outData[3] & 0xFF) + category;
            outData[2] = (byte) ((fieldNum >> 8) & 0xFF);
            outData[3] = (byte) (fieldNum & 0xFF);
        } else {
            // With category zero, the buffered chunk is written unchanged.
            footer = output;
        }
        sink.write(footer, chunkLength, 1);
        return dataLength + 1 + chunkLength;
    }

    /**
     * Clears counters and frame state but keeps the settings, the header and the buffers.
     */
    public final void reset() {
        FrameState state = this.state;
        state.position = 0;
        state.totalBytes = 0L;
        state.finished = false;
        state.hasMarkers = false;
        state.enabled = false;
        state.table = null;
        frameIndex = 0;
        groupIndex = 0;
        groupCount = 0;
        blockCount = 0;
        active = false;
    }
}
