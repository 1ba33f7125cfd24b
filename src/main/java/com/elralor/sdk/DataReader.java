package com.elralor.sdk;

/** The payload reader of an H.265 stream, with the caption formats its SEI messages carry. */
public final class DataReader {
    public final LoadAllDataAction captions;

    public DataReader(LoadAllDataAction captions) {
        this.captions = captions;
    }
}
