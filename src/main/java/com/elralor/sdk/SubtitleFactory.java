package com.elralor.sdk;

/**
 * Makes the subtitle decoder for a track format, says which formats it supports and how the cues of
 * a format's decoder replace earlier ones (1 merge, 2 replace).
 */
public interface SubtitleFactory {
    PacketDecoder createSubtitleDecoder(fF format);

    boolean isSupportedMimeType(fF format);

    int getTrackType(fF format);
}
