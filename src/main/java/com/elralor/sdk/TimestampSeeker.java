package com.elralor.sdk;

import androidx.media3.extractor.ExtractorInput;

import com.google.common.base.Preconditions;

/**
 * A {@link MediaSeeker} that hands out a single pending position and looks positions up in a
 * seek table.
 */
public final class TimestampSeeker implements MediaSeeker {
    public long timeUs;
    public long position;
    public Object dataSource;
    public Object seekTable;

    /**
     * position starts headerSize past dataEnd. For example, headerSize 8 and dataEnd 100 give
     * timeUs 100 and position 108.
     */
    public TimestampSeeker(int headerSize, long dataEnd) {
        Preconditions.checkArgument(dataSource == null);
        timeUs = dataEnd;
        position = dataEnd + headerSize;
    }

    public TimestampSeeker(String trackType, byte[] sampleData, long sampleOffsetUs,
            long totalDuration) {
        dataSource = trackType;
        seekTable = sampleData;
        timeUs = sampleOffsetUs;
        position = totalDuration;
    }

    public TimestampSeeker() {
    }

    @Override
    public long read(ExtractorInput defaultExtractorInput) {
        // The pending position is handed out once, encoded as -(position + 2): 0 gives -2 and 100
        // gives -102. After that, -1 is returned until startSeek sets a new position.
        if (position >= 0) {
            long result = position;
            position = -1;
            return -(result + 2);
        }
        return -1;
    }

    @Override
    public androidx.media3.extractor.SeekMap createSeekMap() {
        // Throws when timeUs is -1.
        Preconditions.checkArgument(timeUs != -1L);
        return new SeekMap((MediaHeader) dataSource, timeUs, 1);
    }

    @Override
    public void startSeek(long timeUs) {
        long[] offsets = (long[]) ((ConnectionSettings) seekTable).values;
        // The offset found for timeUs becomes the pending position that the next read
        // returns.
        position = offsets[BuildInfo.binarySearch(offsets, timeUs, true)];
    }
}
