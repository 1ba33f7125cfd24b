package com.elralor.sdk;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;
import androidx.media3.extractor.ts.TsPayloadReader;

/**
 * Cuts a Dolby audio stream into its sync frames and hands each frame to one audio track as a
 * sample: AC-3 and E-AC-3 frames start with the sync word 0x0B77, AC-4 frames with 0xAC40 or
 * 0xAC41 (the latter ends with a 2-byte CRC). The frame header gives the frame's size, sample
 * rate, channel count and duration; {@code timestamp} is the time of the next frame and advances
 * by each frame's duration once the caller has set it.
 */
public final class FrameReader {
    private static final int STATE_FINDING_SYNC = 0;
    private static final int STATE_READING_HEADER = 1;
    private static final int STATE_READING_SAMPLE = 2;

    /** Channels for each AC-3 audio coding mode (acmod), without the LFE channel. */
    private static final int[] CHANNEL_COUNTS = {2, 1, 2, 3, 3, 4, 4, 5};
    private static final int[] SAMPLE_RATES = {48000, 44100, 32000};
    private static final int[] HALF_SAMPLE_RATES = {24000, 22050, 16000};
    private static final int[] BLOCKS_PER_FRAME = {1, 2, 3, 6};
    /** AC-3 bit rates (kbit/s), one for each pair of frame size codes. */
    private static final int[] BITRATES = {32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224,
            256, 320, 384, 448, 512, 576, 640};
    /** AC-4 samples per frame at 48 kHz, by frame rate index. */
    private static final int[] AC4_SAMPLE_COUNTS = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960,
            800, 800, 480, 400, 400, 2048};

    public final String language;
    public final int roleFlags;
    public final int mode;
    /** Time of the next frame in microseconds, or C.TIME_UNSET until the caller sets it. */
    public long timestamp;

    private final byte[] header = new byte[16];
    private int state;
    private int headerBytes;
    private int lastByte;
    private int syncWord;
    private int sampleSize;
    private int bytesRead;
    private long sampleDurationUs;
    private String formatId;
    private TrackOutput track;
    private Format format;

    public FrameReader() {
        this(null, 0, 0);
    }

    public FrameReader(String language, int roleFlags, int mode) {
        this.language = language;
        this.roleFlags = roleFlags;
        this.mode = mode;
        reset();
    }

    /** Drops any part-read frame; the next frame is looked for from the next sync word. */
    public void reset() {
        state = STATE_FINDING_SYNC;
        headerBytes = 0;
        bytesRead = 0;
        lastByte = -1;
        timestamp = C.TIME_UNSET;
    }

    /** Opens the audio track the frames go to. */
    public void attach(Connection2 output, TsPayloadReader.TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        formatId = idGenerator.getFormatId();
        track = output.request(idGenerator.getTrackId(), C.TRACK_TYPE_AUDIO);
    }

    /** Reads all of data's remaining bytes; a frame may span several calls. */
    public void consume(PacketBuffer data) {
        while (data.bytesLeft() > 0) {
            switch (state) {
                case STATE_FINDING_SYNC:
                    if (skipToSync(data)) {
                        header[0] = (byte) (syncWord >> 8);
                        header[1] = (byte) syncWord;
                        headerBytes = 2;
                        state = STATE_READING_HEADER;
                    }
                    break;
                case STATE_READING_HEADER:
                    int needed = headerBytesNeeded();
                    int count = Math.min(data.bytesLeft(), needed - headerBytes);
                    data.readBytes(header, headerBytes, count);
                    headerBytes += count;
                    if (headerBytes == needed && headerBytesNeeded() == needed) {
                        if (parseHeader()) {
                            track.sampleData(new ParsableByteArray(header, headerBytes), headerBytes);
                            bytesRead = headerBytes;
                            state = STATE_READING_SAMPLE;
                        } else {
                            state = STATE_FINDING_SYNC;
                        }
                    }
                    break;
                default:
                    int length = Math.min(data.bytesLeft(), sampleSize - bytesRead);
                    ParsableByteArray sample = new ParsableByteArray(data.data, data.limit);
                    sample.setPosition(data.position);
                    track.sampleData(sample, length);
                    data.skipBytes(length);
                    bytesRead += length;
                    if (bytesRead == sampleSize) {
                        if (timestamp != C.TIME_UNSET) {
                            track.sampleMetadata(timestamp, C.BUFFER_FLAG_KEY_FRAME, sampleSize, 0, null);
                            timestamp += sampleDurationUs;
                        }
                        state = STATE_FINDING_SYNC;
                    }
                    break;
            }
        }
    }

    /**
     * Size in bytes of an AC-3 frame from its sample rate code and frame size code, or -1 when
     * either code is not a valid one.
     */
    public static int frameSize(int fscod, int frmsizecod) {
        int bitrateIndex = frmsizecod / 2;
        if (fscod < 0 || fscod >= SAMPLE_RATES.length || frmsizecod < 0
                || bitrateIndex >= BITRATES.length) {
            return -1;
        }
        int bitrate = BITRATES[bitrateIndex];
        int sampleRate = SAMPLE_RATES[fscod];
        if (sampleRate == 44100) {
            // 1536 samples a frame at 44.1 kHz: the odd code adds one 16-bit word.
            return 2 * (bitrate * 1000 * 1536 / (44100 * 16) + (frmsizecod % 2));
        }
        // 48 kHz: 2 words per kbit/s; 32 kHz: 3 words per kbit/s.
        return 2 * bitrate * (sampleRate == 48000 ? 2 : 3);
    }

    private boolean skipToSync(PacketBuffer data) {
        while (data.bytesLeft() > 0) {
            int b = data.readUnsignedByte();
            if (lastByte == 0x0B && b == 0x77 || lastByte == 0xAC && (b == 0x40 || b == 0x41)) {
                syncWord = lastByte << 8 | b;
                lastByte = -1;
                return true;
            }
            lastByte = b;
        }
        return false;
    }

    private boolean isAc3() {
        return syncWord == 0x0B77;
    }

    /** Header bytes to read before the frame can be parsed (AC-4 headers vary in length). */
    private int headerBytesNeeded() {
        if (isAc3()) {
            return 8;
        }
        if (headerBytes < 4) {
            return 4;
        }
        int size = (header[2] & 0xFF) << 8 | (header[3] & 0xFF);
        if (size == 0xFFFF && headerBytes < 7) {
            return 7;
        }
        int headerSize = size == 0xFFFF ? 7 : 4;
        // The header plus the first bytes of the table of contents (sample rate, frame rate).
        return Math.max(headerBytes, Math.min(headerSize + 4, ac4FrameSize()));
    }

    private int ac4FrameSize() {
        int size = (header[2] & 0xFF) << 8 | (header[3] & 0xFF);
        int headerSize = 4;
        if (size == 0xFFFF) {
            size = (header[4] & 0xFF) << 16 | (header[5] & 0xFF) << 8 | (header[6] & 0xFF);
            headerSize = 7;
        }
        if (syncWord == 0xAC41) {
            headerSize += 2;
        }
        return size + headerSize;
    }

    /** Reads the frame's size and format; false when the header is not a valid one. */
    private boolean parseHeader() {
        String mimeType;
        int sampleRate;
        int channelCount;
        int sampleCount;
        if (isAc3()) {
            int bsid = (header[5] & 0xF8) >> 3;
            int fscod = (header[4] & 0xC0) >> 6;
            if (bsid > 10) {
                // E-AC-3: an 11-bit frame size in words, less one.
                mimeType = MimeTypes.AUDIO_E_AC3;
                sampleSize = (((header[2] & 0x07) << 8 | (header[3] & 0xFF)) + 1) * 2;
                int code = (header[4] & 0x30) >> 4;
                int blocks;
                if (fscod == 3) {
                    if (code == 3) {
                        return false;
                    }
                    sampleRate = HALF_SAMPLE_RATES[code];
                    blocks = 6;
                } else {
                    sampleRate = SAMPLE_RATES[fscod];
                    blocks = BLOCKS_PER_FRAME[code];
                }
                int acmod = (header[4] & 0x0E) >> 1;
                channelCount = CHANNEL_COUNTS[acmod] + (header[4] & 0x01);
                sampleCount = 256 * blocks;
            } else {
                mimeType = MimeTypes.AUDIO_AC3;
                sampleSize = frameSize(fscod, header[4] & 0x3F);
                if (sampleSize == -1) {
                    return false;
                }
                sampleRate = SAMPLE_RATES[fscod];
                int acmod = (header[6] & 0xE0) >> 5;
                int bit = 6 * 8 + 3;
                if ((acmod & 0x01) != 0 && acmod != 1) {
                    bit += 2; // cmixlev
                }
                if ((acmod & 0x04) != 0) {
                    bit += 2; // surmixlev
                }
                if (acmod == 2) {
                    bit += 2; // dsurmod
                }
                channelCount = CHANNEL_COUNTS[acmod] + readBits(bit, 1);
                sampleCount = 1536;
            }
        } else {
            mimeType = MimeTypes.AUDIO_AC4;
            sampleSize = ac4FrameSize();
            int size = (header[2] & 0xFF) << 8 | (header[3] & 0xFF);
            int bit = (size == 0xFFFF ? 7 : 4) * 8;
            int bitstreamVersion = readBits(bit, 2);
            bit += 2;
            if (bitstreamVersion == 3) {
                // variable_bits(2): more groups of two bits while the flag after each is set.
                boolean more = true;
                while (more) {
                    bit += 2;
                    more = readBits(bit, 1) == 1;
                    bit += 1;
                }
            }
            bit += 10; // sequence_counter
            if (readBits(bit++, 1) == 1) {
                int waitFrames = readBits(bit, 3);
                bit += 3;
                if (waitFrames > 0) {
                    bit += 2;
                }
            }
            int fsIndex = readBits(bit++, 1);
            int frameRateIndex = readBits(bit, 4);
            if (fsIndex == 1 && frameRateIndex < AC4_SAMPLE_COUNTS.length) {
                sampleRate = 48000;
                sampleCount = AC4_SAMPLE_COUNTS[frameRateIndex];
            } else if (fsIndex == 0 && frameRateIndex == 13) {
                sampleRate = 44100;
                sampleCount = 2048;
            } else {
                return false;
            }
            channelCount = 2;
        }
        if (sampleSize < headerBytes) {
            return false;
        }
        sampleDurationUs = sampleCount * 1_000_000L / sampleRate;
        Format newFormat = new Format.Builder()
                .setId(formatId)
                .setSampleMimeType(mimeType)
                .setChannelCount(channelCount)
                .setSampleRate(sampleRate)
                .setLanguage(language)
                .setRoleFlags(roleFlags)
                .build();
        if (!newFormat.equals(format)) {
            format = newFormat;
            track.format(newFormat);
        }
        return true;
    }

    /** Reads count bits of the header starting at bit position bit; bits past it read as 0. */
    private int readBits(int bit, int count) {
        int value = 0;
        for (int i = bit; i < bit + count; i++) {
            int index = i / 8;
            int b = index < headerBytes ? (header[index] >> (7 - i % 8)) & 1 : 0;
            value = value << 1 | b;
        }
        return value;
    }
}
