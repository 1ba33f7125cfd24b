// Stand-in for media3's MediaCodecBufferEnqueuer (package-private there) under its leftover short
// name: how an M7 queues input buffers into its codec.
package com.elralor.sdk;

import androidx.media3.decoder.CryptoInfo;

public interface tW {
    void start();

    void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, int offset, CryptoInfo info, long presentationTimeUs, int flags);

    void flush();

    void shutdown();
}
