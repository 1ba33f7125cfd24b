package com.elralor.sdk;

/**
 * The container a Firebase registrar's component factory is handed; the BLE layer's connection
 * members are written with its own files. Made with a kind, it is the subtitle factory's DVB subtitle
 * decoder.
 */
public class BleConnection implements PacketDecoder {
    /** As Crashlytics' file store: the directory its files (the crash marker) are kept in. */
    public Object directory;

    // As the component container: the components it holds, by their (qualified) type.
    public final java.util.Map<Object, Object> components = new java.util.HashMap<>();

    // As the DVB subtitle decoder (the subtitle factory's "application/dvbsubs" kind 0): the paints,
    // canvas, display definition, default colour table and the two page values it is set up with.
    public int kind;
    public android.graphics.Paint defaultPaint;
    public android.graphics.Paint fillPaint;
    public android.graphics.Canvas canvas;
    public Config config;
    public ColorLookup colorLookup;
    public PageSize pageSize;
    private androidx.media3.extractor.text.dvb.DvbParser dvbParser;

    public BleConnection() {
    }

    public BleConnection(int kind) {
        this.kind = kind;
    }

    /** The component of the type; null when the container holds none. */
    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }

    /** The component registered under key, or null when there is none. */
    public Object get(TypeKey key) {
        return components.get(key);
    }

    /**
     * The default 16-entry (4-bit) DVB colour table: entry 0 transparent, 1 to 7 the full-intensity
     * colours from bits 0 (red), 1 (green) and 2 (blue), 8 to 15 the same at half intensity; all
     * opaque.
     */
    public static int[] defaultLuma() {
        int[] entries = new int[16];
        for (int i = 1; i < entries.length; i++) {
            int level = i < 8 ? 0xFF : 0x7F;
            entries[i] = argb(0xFF, (i & 1) != 0 ? level : 0, (i & 2) != 0 ? level : 0, (i & 4) != 0 ? level : 0);
        }
        return entries;
    }

    /**
     * The default 256-entry (8-bit) DVB colour table: entry 0 transparent, 1 to 7 the full colours
     * at 75% transparency, the rest built from bits 0/4 (red), 1/5 (green) and 2/6 (blue), bits 3
     * and 7 choosing the level set and the transparency.
     */
    public static int[] defaultChroma() {
        int[] entries = new int[256];
        for (int i = 1; i < entries.length; i++) {
            if (i < 8) {
                entries[i] = argb(0x3F, (i & 1) != 0 ? 0xFF : 0, (i & 2) != 0 ? 0xFF : 0, (i & 4) != 0 ? 0xFF : 0);
                continue;
            }
            switch (i & 0x88) {
                case 0x00:
                    entries[i] = argb(0xFF, level(i, 1, 0x10, 0x55, 0xAA, 0), level(i, 2, 0x20, 0x55, 0xAA, 0), level(i, 4, 0x40, 0x55, 0xAA, 0));
                    break;
                case 0x08:
                    entries[i] = argb(0x7F, level(i, 1, 0x10, 0x55, 0xAA, 0), level(i, 2, 0x20, 0x55, 0xAA, 0), level(i, 4, 0x40, 0x55, 0xAA, 0));
                    break;
                case 0x80:
                    entries[i] = argb(0xFF, level(i, 1, 0x10, 0x2B, 0x55, 127), level(i, 2, 0x20, 0x2B, 0x55, 127), level(i, 4, 0x40, 0x2B, 0x55, 127));
                    break;
                default:
                    entries[i] = argb(0xFF, level(i, 1, 0x10, 0x2B, 0x55, 0), level(i, 2, 0x20, 0x2B, 0x55, 0), level(i, 4, 0x40, 0x2B, 0x55, 0));
                    break;
            }
        }
        return entries;
    }

    private static int level(int i, int lowBit, int highBit, int low, int high, int base) {
        return base + ((i & lowBit) != 0 ? low : 0) + ((i & highBit) != 0 ? high : 0);
    }

    private static int argb(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Decodes DVB subtitle segments with media3's DvbParser, set up once with the two page values
     * (as the track's initialization data gave them) and kept, with its page state, between calls.
     */
    @Override
    public void process(byte[] data, int offset, int length, TimedValue timedValue, androidx.media3.common.util.Consumer consumer) {
        if (dvbParser == null) {
            int first = pageSize == null ? 0 : pageSize.width;
            int second = pageSize == null ? 0 : pageSize.height;
            byte[] initData = {(byte) (first >> 8), (byte) first, (byte) (second >> 8), (byte) second};
            dvbParser = new androidx.media3.extractor.text.dvb.DvbParser(java.util.Collections.singletonList(initData));
        }
        SubtitleParserDecoder.parse(dvbParser, data, offset, length, timedValue, consumer);
    }

    @Override
    public void reset() {
        if (dvbParser != null) {
            dvbParser.reset();
        }
    }

    /** DVB subtitles replace the cues before them. */
    @Override
    public int getLength() {
        return androidx.media3.extractor.text.dvb.DvbParser.CUE_REPLACEMENT_BEHAVIOR;
    }
}
