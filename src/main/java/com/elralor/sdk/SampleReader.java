package com.elralor.sdk;

/**
 * Reads a sample source's samples for one handle: whether one is ready, reading one (a result
 * code), seeking (a result code) and marking a seek's result.
 */
public interface SampleReader {
    boolean hasSample(int handle);

    int readInto(LoadAllDataAction formatHolder, SampleBuffer buffer, int flags, int handle);

    int seekSample(long positionUs, int handle);

    void markSeek(int result);
}
