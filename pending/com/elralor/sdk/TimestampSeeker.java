package com.elralor.sdk;

/**
 * A {@link TimestampSource} that hands out a single pending position and looks positions up in a
 * seek table.
 */
public final class TimestampSeeker implements TimestampSource {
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
    public long findPosition(DefaultExtractorInput defaultExtractorInput) {
        // The pending position is handed out once, encoded as -(position + 2): 0 gives -2 and 100
        // gives -102. After that, -1 is returned until seekToTimeUs sets a new position.
        if (position >= 0) {
            long result = position;
            position = -1;
            return -(result + 2);
        }
        return -1;
    }

    @Override
    public SeekPointMap createSeekMap() {
        // Throws when timeUs is -1.
        Preconditions.checkArgument(timeUs != -1L);
        return new SeekMap((MediaHeader) dataSource, timeUs, 1);
    }

    @Override
    public void seekToTimeUs(long timeUs) {
        long[] offsets = (long[]) ((ConnectionSettings) seekTable).values;
        // The offset found for timeUs becomes the pending position that the next findPosition
        // returns.
        position = offsets[BuildInfo.binarySearch(offsets, timeUs, true)];
    }
}
