package com.elralor.sdk;

/**
 * How a media playlist's server controls it (its EXT-X-SERVER-CONTROL tag): how far back a
 * playlist delta may skip (C.TIME_UNSET: no delta updates) and whether date ranges may be
 * skipped too, the hold-back from the live edge and for parts, and whether reloads may block.
 */
public final class PlaylistAttributes {
    public final long skipUntilUs;
    public final boolean canSkipDateRanges;
    public final long holdBackUs;
    public final long partHoldBackUs;
    public final boolean canBlockReload;

    public PlaylistAttributes(long skipUntilUs, boolean canSkipDateRanges, long holdBackUs,
            long partHoldBackUs, boolean canBlockReload) {
        this.skipUntilUs = skipUntilUs;
        this.canSkipDateRanges = canSkipDateRanges;
        this.holdBackUs = holdBackUs;
        this.partHoldBackUs = partHoldBackUs;
        this.canBlockReload = canBlockReload;
    }
}
