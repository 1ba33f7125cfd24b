package com.elralor.sdk;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry handed to a PagerState's mode set; no member is called there. Its sessions are told each
 * error under its lock. A Polar session's registry also holds its consumers (the sessions fed the
 * device's data, added under lock), the device's core and the handler of the consumers' thread.
 */
public final class SessionRegistry implements PacketDecoder {
    public Object lock = new Object();
    public final List<SessionController> sessions = new ArrayList<>();
    public ArrayList consumers;
    public Object device;
    public Handler handler;

    // Made with a kind (7 for the subtitle factory), the registry is the PGS subtitle decoder.
    public int kind;
    private androidx.media3.extractor.text.pgs.PgsParser pgsParser;

    /**
     * As a device request's configuration read (ConfigReadCoroutine, device a DeviceLoadRequest): the
     * platform configuration of the request's loader, the list the read's items are gathered in and
     * the command result the read reports under (see SessionRegistryLoad.load).
     */
    public Object platformConfig;
    public List<Object> items;
    public Object commandResult;

    public SessionRegistry() {
    }

    public SessionRegistry(int kind) {
        this.kind = kind;
    }

    /** Decodes PGS (Blu-ray presentation graphics) subtitles with media3's PgsParser. */
    @Override
    public void process(byte[] data, int offset, int length, TimedValue timedValue, androidx.media3.common.util.Consumer consumer) {
        if (pgsParser == null) {
            pgsParser = new androidx.media3.extractor.text.pgs.PgsParser();
        }
        SubtitleParserDecoder.parse(pgsParser, data, offset, length, timedValue, consumer);
    }

    /** PGS subtitles replace the cues before them. */
    @Override
    public int getLength() {
        return androidx.media3.extractor.text.pgs.PgsParser.CUE_REPLACEMENT_BEHAVIOR;
    }
}
