package com.elralor.sdk;

/**
 * The stream information of a FLAC stream (its STREAMINFO block): block and frame size bounds,
 * sample rate, channels, bits per sample and the total number of samples (0 when unknown).
 * {@link #checkFrameHeader} tells whether bytes hold a frame header of this stream.
 */
public final class MediaHeader {
    /** Sample rates for the frame header's sample rate codes 1 to 11. */
    private static final int[] SAMPLE_RATES = {88200, 176400, 192000, 8000, 16000, 22050, 24000,
            32000, 44100, 48000, 96000};
    /** Bits per sample for the frame header's sample size codes (-1: reserved, 0: from here). */
    private static final int[] SAMPLE_SIZES = {0, 8, 12, -1, 16, 20, 24, 32};

    public final int minBlockSize;
    public final int maxBlockSize;
    public final int minFrameSize;
    public final int maxFrameSize;
    public final int sampleRate;
    public final int channels;
    public final int bitsPerSample;
    public final long totalSamples;

    public MediaHeader(int minBlockSize, int maxBlockSize, int minFrameSize, int maxFrameSize,
            int sampleRate, int channels, int bitsPerSample, long totalSamples) {
        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
        this.minFrameSize = minFrameSize;
        this.maxFrameSize = maxFrameSize;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
        this.totalSamples = totalSamples;
    }

    /**
     * True when packet, from its position, holds a frame header of the stream described by
     * header that starts with the two bytes syncMarker and whose CRC-8 holds; the frame's first
     * sample number is then put in sampleNumber.timestamp. The packet's position moves on.
     */
    public static boolean checkFrameHeader(PacketBuffer packet, MediaHeader header, int syncMarker,
            SessionTimer sampleNumber) {
        int start = packet.position;
        if (packet.bytesLeft() < 5 || packet.readUnsignedShort() != syncMarker) {
            return false;
        }
        boolean variableBlockSize = (syncMarker & 1) == 1;
        int b2 = packet.readUnsignedByte();
        int b3 = packet.readUnsignedByte();
        int blockSizeCode = b2 >> 4;
        int sampleRateCode = b2 & 0x0F;
        int channelAssignment = b3 >> 4;
        int sampleSizeCode = (b3 >> 1) & 0x07;
        if ((b3 & 1) != 0 || sampleRateCode == 15 || blockSizeCode == 0) {
            return false;
        }
        int channels = channelAssignment <= 7 ? channelAssignment + 1 : 2;
        if (channelAssignment > 10 || channels != header.channels) {
            return false;
        }
        int sampleSize = SAMPLE_SIZES[sampleSizeCode];
        if (sampleSize == -1 || sampleSize != 0 && sampleSize != header.bitsPerSample) {
            return false;
        }
        // The frame (fixed block size) or sample (variable block size) number, UTF-8 coded.
        long number = packet.readUnsignedByte();
        int extraBytes;
        if ((number & 0x80) == 0) {
            extraBytes = 0;
        } else if ((number & 0xE0) == 0xC0) {
            extraBytes = 1;
            number &= 0x1F;
        } else if ((number & 0xF0) == 0xE0) {
            extraBytes = 2;
            number &= 0x0F;
        } else if ((number & 0xF8) == 0xF0) {
            extraBytes = 3;
            number &= 0x07;
        } else if ((number & 0xFC) == 0xF8) {
            extraBytes = 4;
            number &= 0x03;
        } else if ((number & 0xFE) == 0xFC) {
            extraBytes = 5;
            number &= 0x01;
        } else if (number == 0xFE) {
            extraBytes = 6;
            number = 0;
        } else {
            return false;
        }
        if (packet.bytesLeft() < extraBytes) {
            return false;
        }
        for (int i = 0; i < extraBytes; i++) {
            int b = packet.readUnsignedByte();
            if ((b & 0xC0) != 0x80) {
                return false;
            }
            number = number << 6 | (b & 0x3F);
        }
        long sample = variableBlockSize ? number : number * header.maxBlockSize;
        if (header.totalSamples != 0 && sample > header.totalSamples) {
            return false;
        }
        int blockSize;
        if (blockSizeCode == 1) {
            blockSize = 192;
        } else if (blockSizeCode <= 5) {
            blockSize = 576 << (blockSizeCode - 2);
        } else if (blockSizeCode == 6) {
            if (packet.bytesLeft() < 1) {
                return false;
            }
            blockSize = packet.readUnsignedByte() + 1;
        } else if (blockSizeCode == 7) {
            if (packet.bytesLeft() < 2) {
                return false;
            }
            blockSize = packet.readUnsignedShort() + 1;
        } else {
            blockSize = 256 << (blockSizeCode - 8);
        }
        if (blockSize > header.maxBlockSize
                || !variableBlockSize && blockSize != header.maxBlockSize
                && sample + blockSize < header.totalSamples) {
            return false;
        }
        if (sampleRateCode >= 1 && sampleRateCode <= 11) {
            if (SAMPLE_RATES[sampleRateCode - 1] != header.sampleRate) {
                return false;
            }
        } else if (sampleRateCode >= 12) {
            int rateBytes = sampleRateCode == 12 ? 1 : 2;
            if (packet.bytesLeft() < rateBytes) {
                return false;
            }
            int value = rateBytes == 1 ? packet.readUnsignedByte() : packet.readUnsignedShort();
            int rate = sampleRateCode == 12 ? value * 1000 : sampleRateCode == 13 ? value : value * 10;
            if (rate != header.sampleRate) {
                return false;
            }
        }
        if (packet.bytesLeft() < 1) {
            return false;
        }
        int crc = 0;
        for (int i = start; i < packet.position; i++) {
            crc ^= packet.data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? (crc << 1 ^ 0x07) & 0xFF : crc << 1 & 0xFF;
            }
        }
        if (packet.readUnsignedByte() != crc) {
            return false;
        }
        sampleNumber.timestamp = sample;
        return true;
    }
}
