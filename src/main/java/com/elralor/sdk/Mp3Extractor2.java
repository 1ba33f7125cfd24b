/*
 * Detects and reads a stream of sync-word framed packets. sniff skips any leading tags marked by
 * the 24-bit value checked below, then accepts the input once four frames in a row begin with one
 * of two 16-bit sync words, giving up after sliding 8192 bytes without such a run. init attaches
 * the FrameReader to the output and publishes a SeekMap; read2 then feeds up to 16384 bytes per
 * call into that reader, and seek clears state so the next read restarts its timestamp at zero.
 */
package com.elralor.sdk;

import androidx.media3.extractor.ts.TsPayloadReader;

public final class Mp3Extractor2 implements MediaExtractor {
    public final FrameReader reader;
    public final PacketBuffer readBuffer;
    public boolean started;

    @Override
    public final boolean sniff(ExtractorInput input) {
        // Ten bytes fit a tag header; the frame checks below reuse the first seven.
        PacketBuffer scratch = new PacketBuffer(10);
        int startPosition = 0;
        while (true) {
            byte[] data = scratch.data;
            DefaultExtractorInput extractorInput = (DefaultExtractorInput) input;
            extractorInput.peekFullyOrEnd(data, 0, 10, false);
            scratch.setPosition(0);
            // 4801587 is the "ID3" tag marker.
            if (scratch.readUnsignedInt24() != 4801587) {
                // Rewinds the peek and jumps past every tag found so far, so frame scanning starts
                // right after them.
                extractorInput.peekOffset = 0;
                extractorInput.advancePeekPosition(startPosition, false);
                int numConsecutiveFrames = 0;
                int position = startPosition;
                while (true) {
                    byte[] frameData = scratch.data;
                    int headerSize = 7;
                    extractorInput.peekFullyOrEnd(frameData, 0, 7, false);
                    scratch.setPosition(0);
                    int syncWord = scratch.readUnsignedShort();
                    if (syncWord != 44096 && syncWord != 44097) {
                        extractorInput.peekOffset = 0;
                        // On a mismatch the candidate start slides one byte forward and the frame
                        // count restarts; a run must begin within 8192 bytes of the tag end.
                        position++;
                        if (position - startPosition >= 8192) {
                            return false;
                        }
                        extractorInput.advancePeekPosition(position, false);
                        numConsecutiveFrames = 0;
                        continue;
                    }
                    if (++numConsecutiveFrames >= 4) {
                        return true;
                    }
                    byte[] header = scratch.data;
                    int frameSize;
                    if (header.length < 7) {
                        frameSize = -1;
                    } else {
                        // Bytes 2-3 hold the size with a 4-byte header; the value 65535 means the
                        // size sits in bytes 4-6 with a 7-byte header, and sync word 44097 adds 2
                        // more. Example: bytes 2-3 = 0x01 0x00 with 44096 give 256 + 4 = 260.
                        int size = (header[2] & 255) << 8 | header[3] & 255;
                        if (size == 65535) {
                            size = (header[4] & 255) << 16 | (header[5] & 255) << 8 | header[6] & 255;
                        } else {
                            headerSize = 4;
                        }
                        if (syncWord == 44097) {
                            headerSize += 2;
                        }
                        frameSize = size + headerSize;
                    }
                    if (frameSize == -1) {
                        return false;
                    }
                    // Seven header bytes are already peeked, so advancing by frameSize - 7 (253 in
                    // the example) lands on the next frame header.
                    frameSize -= 7;
                    extractorInput.advancePeekPosition(frameSize, false);
                }
            }

            // Skips the three bytes after the marker and reads the synch-safe length from bytes
            // 6-9; each pass of the outer loop handles one tag, so stacked tags are all skipped.
            scratch.skipBytes(3);
            int tagLength = scratch.readSynchSafeInt();
            // The next candidate start counts the 10 header bytes plus the body, while the peek
            // moves only by the body because the header was already peeked.
            startPosition += tagLength + 10;
            extractorInput.advancePeekPosition(tagLength, false);
        }
    }

    @Override
    public final void init(Connection2 output) {
        TsPayloadReader.TrackIdGenerator format = new TsPayloadReader.TrackIdGenerator(0, 1);
        this.reader.attach(output, format);
        output.open();
        output.setListener(new SeekMap(-9223372036854775807L));
    }

    @Override
    public final int read2(ExtractorInput input, SessionTimer seekPosition) {
        PacketBuffer buffer = this.readBuffer;
        byte[] data = buffer.data;
        // Returns -1 once the input reports end of data; otherwise the limit is set so only the
        // bytes just read are consumed, and 0 is returned.
        int bytesRead = ((DefaultExtractorInput) input).read(data, 0, 16384);
        if (bytesRead == -1) {
            return -1;
        }

        buffer.setPosition(0);
        buffer.setLimit(bytesRead);

        // Only the first read after construction or a seek sets the reader timestamp to 0.
        if (!this.started) {
            this.reader.timestamp = 0L;
            this.started = true;
        }

        this.reader.consume(buffer);
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // Both arguments are ignored; clearing started makes the next read2 reset the timestamp.
        this.started = false;
        this.reader.reset();
    }

    @Override
    public final void release() {
    }

    public Mp3Extractor2() {
        this.reader = new FrameReader(null, 0, 1);
        this.readBuffer = new PacketBuffer(16384);
    }
}
