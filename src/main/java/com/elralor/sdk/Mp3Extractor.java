/*
 * Parses a framed audio stream for the media3 extractor pipeline. sniff decides whether the input
 * matches, init connects the FrameReader to the output, and read2 then pushes fixed-size chunks
 * into that reader until the input ends. seek clears the first-chunk flag so the next read2
 * restarts timestamps at zero.
 */
package com.elralor.sdk;

import androidx.media3.extractor.ts.TsPayloadReader;

public final class Mp3Extractor implements MediaExtractor {

    /**
     * Set by the first read2 after init or seek; while false, the next read resets the reader
     * timestamp to 0.
     */
    public boolean firstSampleSeen;
    public final FrameReader reader = new FrameReader();
    /**
     * Sized to match the 2786-byte read in read2, so a chunk always fits.
     */
    public final PacketBuffer buffer = new PacketBuffer(2786);

    public Mp3Extractor() {}

    @Override
    public void seek(long position, long timeUs) {
        firstSampleSeen = false;
        reader.reset();
    }

    @Override
    public void init(Connection2 output) {
        TsPayloadReader.TrackIdGenerator format = new TsPayloadReader.TrackIdGenerator(0, 1);
        reader.attach(output, format);
        output.open();
        output.setListener(new SeekMap(-9223372036854775807L));
    }

    @Override
    public int read2(ExtractorInput input, SessionTimer positionHolder) {
        byte[] data = buffer.data;
        // Returns -1 at end of input; any other result means the chunk was consumed and reading
        // should continue with 0.
        int bytesRead = ((DefaultExtractorInput) input).read(data, 0, 2786);
        if (bytesRead == -1) {
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);
        if (!firstSampleSeen) {
            reader.timestamp = 0L;
            firstSampleSeen = true;
        }
        reader.consume(buffer);
        return 0;
    }

    @Override
    public void release() {}

    @Override
    public boolean sniff(ExtractorInput input) {
        PacketBuffer scratch = new PacketBuffer(10);
        DefaultExtractorInput defaultInput = (DefaultExtractorInput) input;
        int startPos = 0;
        // Skip any leading ID3 tags
        while (true) {
            byte[] data = scratch.data;
            defaultInput.peekFullyOrEnd(data, 0, 10, false);
            scratch.setPosition(0);
            // Each tag header is 10 bytes. After three more bytes, a synchsafe size follows, so a
            // tag of size 1000 moves startPos by 1010 before the next header is checked.
            if (scratch.readUnsignedInt24() != 4801587) {
                break;
            }
            scratch.skipBytes(3);
            int segmentLength = scratch.readSynchSafeInt();
            startPos += segmentLength + 10;
            defaultInput.advancePeekPosition(segmentLength, false);
        }
        defaultInput.peekOffset = 0;
        defaultInput.advancePeekPosition(startPos, false);
        int searchOffset = startPos;
        int consecutiveFrames = 0;
        // Require four consecutive frames starting with the sync word
        while (true) {
            // Six header bytes are peeked. On a mismatch the search restarts one byte past the
            // last search start and resets the run of frames to zero, and it gives up once 8192
            // bytes past startPos have been scanned.
            defaultInput.peekFullyOrEnd(scratch.data, 0, 6, false);
            scratch.setPosition(0);
            if (scratch.readUnsignedShort() != 2935) {
                consecutiveFrames = 0;
                defaultInput.peekOffset = 0;
                int nextOffset = searchOffset + 1;
                if ((nextOffset - startPos) >= 8192) {
                    return false;
                }
                defaultInput.advancePeekPosition(nextOffset, false);
                searchOffset = nextOffset;
            } else {
                consecutiveFrames++;
                if (consecutiveFrames >= 4) {
                    return true;
                }
                byte[] frameData = scratch.data;
                int frameSize;
                if (frameData.length < 6) {
                    frameSize = -1;
                } else {
                    int version = (frameData[5] & 0xF8) >> 3;
                    if (version > 10) {
                        // An 11-bit count plus one, doubled: byte 3 = 0x7F with zero low bits in
                        // byte 2 gives (127 + 1) * 2 = 256 bytes.
                        frameSize = (((frameData[3] & 0xFF) | ((frameData[2] & 0x07) << 8)) + 1) * 2;
                    } else {
                        frameSize = FrameReader.frameSize(
                            (frameData[4] & 0xC0) >> 6,
                            frameData[4] & 0x3F);
                    }
                }
                if (frameSize == -1) {
                    return false;
                }
                // Subtracts the six header bytes already peeked, landing on where the next frame
                // should start.
                defaultInput.advancePeekPosition(frameSize - 6, false);
            }
        }
    }
}
