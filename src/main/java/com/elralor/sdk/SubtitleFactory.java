package com.elralor.sdk;

import androidx.media3.common.Format;

/**
 * Makes the subtitle decoder for a track format, says which formats it supports and how the cues of
 * a format's decoder replace earlier ones (1 merge, 2 replace).
 */
public interface SubtitleFactory {
    PacketDecoder createSubtitleDecoder(Format format);

    boolean isSupportedMimeType(Format format);

    int getTrackType(Format format);
}
