/*
 * Snapshot of a segmented media playlist built on ShareBase. The constructor stores timing and
 * flag values and copies the segment lists and DRM map into Guava immutable collections. It then
 * derives the end time from the last segment and clamps the presentation offset into that range.
 * copy ignores its argument and returns the same instance, since all fields declared here are
 * final.
 */
package com.elralor.sdk;

import androidx.media3.common.DrmInitData;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;

import java.util.List;
import java.util.Map;

public final class PlaylistSnapshot extends ShareBase
{
    public final int windowIndex;
    public final long startTimeUs;
    public final long endTimeUs;
    public final boolean hasFixedLength;
    public final long presentationOffset;
    public final long targetDuration;
    public final int startSequence;
    public final boolean hasProgramDateTime;
    public final ImmutableMap drmInitData;
    public final boolean hasEndTag;
    public final boolean hasIndependentSegments;
    public final boolean isLive;
    public final PlaylistAttributes playlistType;
    public final ImmutableList renditionSegments;
    public final ImmutableList variantSegments;
    public final int partTargetIndex;
    public final long partDuration;
    public final long totalDuration;
    public final DrmInitData serverControl;

    public PlaylistSnapshot(int windowIndex, String str, List list, long offset, boolean isLive, long targetDuration, boolean hasEndTag, int startSequence, long startTimeUs, int partTargetIndex, long partDuration, long totalDuration, boolean baseFlag, boolean hasProgramDateTime, boolean hasIndependentSegments, DrmInitData dp, List renditionList, List variantList, PlaylistAttributes playlistType, Map map) {
        super(str, list, baseFlag);
        this.windowIndex = windowIndex;
        this.targetDuration = targetDuration;
        this.isLive = isLive;
        this.hasEndTag = hasEndTag;
        this.startSequence = startSequence;
        this.startTimeUs = startTimeUs;
        this.partTargetIndex = partTargetIndex;
        this.partDuration = partDuration;
        this.totalDuration = totalDuration;
        this.hasProgramDateTime = hasProgramDateTime;
        this.hasIndependentSegments = hasIndependentSegments;
        this.serverControl = dp;
        // Guava copyOf throws NullPointerException on null elements or map entries, so both lists
        // and the map must be null-free.
        renditionSegments = ImmutableList.copyOf(renditionList);
        this.variantSegments = ImmutableList.copyOf(variantList);
        this.drmInitData = ImmutableMap.copyOf(map);
        // The end time comes from the variant list when it has segments, otherwise from the
        // rendition list. Their last elements must be a SessionRecord or an ExtendedScanRecord
        // respectively, or the cast fails. Two empty lists give 0.
        if (!variantList.isEmpty()) {
            RecordBase segment = (SessionRecord) Iterables.getLast(variantList);
            this.endTimeUs = segment.relativeStartTimeUs + segment.durationUs;
        }
        else if (!renditionList.isEmpty()) {
            RecordBase segment = (ExtendedScanRecord) Iterables.getLast(renditionList);
            this.endTimeUs = segment.relativeStartTimeUs + segment.durationUs;
        }
        else {
            this.endTimeUs = 0L;
        }
        // a negative offset counts back from the end; the minimum long value means unset
        this.presentationOffset = ((offset != -9223372036854775807L) ? ((offset >= 0L) ? Math.min(this.endTimeUs, offset) : Math.max(0L, this.endTimeUs + offset)) : -9223372036854775807L);
        // The sentinel is negative, so an unset offset also makes this false.
        this.hasFixedLength = (offset >= 0L);
        this.playlistType = playlistType;
    }
    
    @Override
    public final Object copy(final List list) {
        return this;
    }
}
