package com.elralor.sdk;

/** A stream of samples: its error check, readiness, reading a sample and skipping to a position. */
public interface ScanSink {
    void checkError();

    boolean isReady();

    int readSample(LoadAllDataAction formatHolder, SampleBuffer buffer, int flags);

    int seekTo(long positionUs);
}
