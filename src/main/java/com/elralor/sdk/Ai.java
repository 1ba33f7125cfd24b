package com.elralor.sdk;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.upstream.Loader;

/**
 * A piece of media loaded from one request of a data source: what kind of data it is, the format
 * of the track it belongs to, why that track was chosen, and the media time it covers
 * (C.TIME_UNSET when it covers none).
 */
public abstract class Ai implements Loader.Loadable {
    public final DataSource2 source;
    public final HttpRequest request;
    public final int type;
    public final Format trackFormat;
    public final int trackSelectionReason;
    public final Object trackSelectionData;
    public final long startTimeUs;
    public final long endTimeUs;

    public Ai(DataSource2 source, HttpRequest request, int type, Format trackFormat,
            int trackSelectionReason, Object trackSelectionData, long startTimeUs, long endTimeUs) {
        this.source = source;
        this.request = request;
        this.type = type;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
    }
}
