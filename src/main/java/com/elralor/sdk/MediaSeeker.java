package com.elralor.sdk;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;

/**
 * Seeks in a media stream while it is read: read gives the position to read next from (or -1 for
 * none), createSeekMap the stream's seek map, startSeek starts seeking to a target.
 */
public interface MediaSeeker {
    long read(ExtractorInput input);

    SeekMap createSeekMap();

    void startSeek(long target);
}
