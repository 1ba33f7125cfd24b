package com.elralor.sdk;

import androidx.media3.common.Format;

/**
 * A track format waiting to be reported by PlaybackMetricsListener: the format, the reason it was
 * selected and the playback session it belongs to.
 */
public final class PendingFormatUpdate {
    public final Format value;
    public final int code;
    public final String sessionId;

    public PendingFormatUpdate(Format value, int code, String sessionId) {
        this.value = value;
        this.code = code;
        this.sessionId = sessionId;
    }
}
