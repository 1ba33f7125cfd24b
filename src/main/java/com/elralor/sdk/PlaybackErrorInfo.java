package com.elralor.sdk;

/**
 * The metrics error code and sub-code worked out for a playback error. The third value is the
 * kind of report it goes into; every caller passes 2.
 */
public final class PlaybackErrorInfo {
    public final int errorCode;
    public final int subErrorCode;
    public final int kind;

    public PlaybackErrorInfo(int errorCode, int subErrorCode, int kind) {
        this.errorCode = errorCode;
        this.subErrorCode = subErrorCode;
        this.kind = kind;
    }
}
