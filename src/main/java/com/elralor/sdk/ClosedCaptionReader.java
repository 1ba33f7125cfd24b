package com.elralor.sdk;

/** The payload reader of an H.264 stream: the caption formats its SEI messages carry and its two flag options. */
public final class ClosedCaptionReader {
    public final LoadAllDataAction captions;
    public final boolean allowNonIdrKeyframes;
    public final boolean detectAccessUnits;

    public ClosedCaptionReader(LoadAllDataAction captions, boolean allowNonIdrKeyframes, boolean detectAccessUnits) {
        this.captions = captions;
        this.allowNonIdrKeyframes = allowNonIdrKeyframes;
        this.detectAccessUnits = detectAccessUnits;
    }
}
