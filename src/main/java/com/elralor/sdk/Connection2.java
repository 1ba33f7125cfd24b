/*
 * Connection that opens, takes a listener, hands out TrackOutput requests, and shares one
 * BufferPool.
 */
package com.elralor.sdk;

import androidx.media3.extractor.TrackOutput;

public interface Connection2 {

    TrackOutput request(int timeoutMillis, int priority);
    void setListener(androidx.media3.extractor.SeekMap listener);
    void open();

    BufferPool pool = new BufferPool(28);

}
