package com.elralor.sdk;

import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.extractor.text.SubtitleParser;

import java.io.IOException;

/**
 * An MPEG transport stream extractor (MultiModeHandler2 mode 10, the shape of media3's
 * TsExtractor.FACTORY): its mode, flags, subtitle parser factory, timestamp adjuster and the
 * factory of its payload readers. A stream is recognised by the sync byte that starts each
 * 188-byte packet. The readers its factory makes take no input yet (ElementaryStream has no
 * members), so a read goes past one packet.
 */
public final class TransportStreamExtractor implements MediaExtractor {
    public static final int PACKET_SIZE = 188;
    public static final int SYNC_BYTE = 0x47;
    /** Packets that must each start with the sync byte for sniff to accept a stream. */
    public static final int SNIFF_PACKETS = 5;

    public final int mode;
    public final int flags;
    public final SubtitleParser.Factory subtitleParserFactory;
    public final TimestampAdjuster timestampAdjuster;
    public final TaggedHolder payloadReaderFactory;
    public Connection2 output;
    private final byte[] packet = new byte[PACKET_SIZE];

    public TransportStreamExtractor(int mode, int flags, SubtitleParser.Factory subtitleParserFactory, TimestampAdjuster timestampAdjuster, TaggedHolder payloadReaderFactory) {
        this.mode = mode;
        this.flags = flags;
        this.subtitleParserFactory = subtitleParserFactory;
        this.timestampAdjuster = timestampAdjuster;
        this.payloadReaderFactory = payloadReaderFactory;
    }

    /** True when, from some offset in the first packet, five packets in a row start with the sync byte. */
    @Override
    public boolean sniff(ExtractorInput input) {
        byte[] data = new byte[PACKET_SIZE * SNIFF_PACKETS];
        if (!input.peekFullyOrEnd(data, 0, data.length, true)) {
            return false;
        }
        for (int start = 0; start < PACKET_SIZE; start++) {
            boolean synced = true;
            for (int i = 0; i < SNIFF_PACKETS && synced; i++) {
                synced = data[start + i * PACKET_SIZE] == SYNC_BYTE;
            }
            if (synced) {
                input.skipFully(start);
                return true;
            }
        }
        return false;
    }

    @Override
    public void init(Connection2 output) {
        this.output = output;
    }

    /** 0 after a whole packet, -1 at the end of input. */
    @Override
    public int read2(ExtractorInput input, SessionTimer seekPosition) throws IOException {
        return input.readFullyOrEnd(packet, 0, PACKET_SIZE, true) ? 0 : -1;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
