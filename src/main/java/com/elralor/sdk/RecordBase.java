package com.elralor.sdk;

import androidx.media3.common.DrmInitData;

/**
 * What a media playlist's segments and their parts share: the url, the segment that initializes
 * it (null for none), duration, discontinuity sequence and start time relative to the playlist,
 * DRM data, the encryption key's uri and IV, the byte range (length -1: to the end) and whether it
 * is a gap.
 */
public abstract class RecordBase {
    public final String url;
    public final SessionRecord initializationSegment;
    public final long durationUs;
    public final int relativeDiscontinuitySequence;
    public final long relativeStartTimeUs;
    public final DrmInitData drmInitData;
    public final String fullSegmentEncryptionKeyUri;
    public final String encryptionIV;
    public final long byteRangeOffset;
    public final long byteRangeLength;
    public final boolean hasGapTag;

    public RecordBase(String url, SessionRecord initializationSegment, long durationUs,
            int relativeDiscontinuitySequence, long relativeStartTimeUs, DrmInitData drmInitData,
            String fullSegmentEncryptionKeyUri, String encryptionIV, long byteRangeOffset,
            long byteRangeLength, boolean hasGapTag) {
        this.url = url;
        this.initializationSegment = initializationSegment;
        this.durationUs = durationUs;
        this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
        this.relativeStartTimeUs = relativeStartTimeUs;
        this.drmInitData = drmInitData;
        this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
        this.encryptionIV = encryptionIV;
        this.byteRangeOffset = byteRangeOffset;
        this.byteRangeLength = byteRangeLength;
        this.hasGapTag = hasGapTag;
    }
}
