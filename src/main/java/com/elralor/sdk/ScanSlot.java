package com.elralor.sdk;

/** One slot of a sample source: its reader and the reader's handle for it. */
public final class ScanSlot {
    public SampleReader reader;
    public int handle;
}
