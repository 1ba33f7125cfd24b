// Stand-in for media3's SynchronousMediaCodecBufferEnqueuer (package-private there; leftover short
// name gG): queues each input buffer into the codec on the calling thread. kind is the
// case U60.createAdapter makes it with (28).
package com.elralor.sdk;

import android.media.MediaCodec;
import android.os.Bundle;
import androidx.media3.decoder.CryptoInfo;

public class SynchronousMediaCodecBufferEnqueuer implements tW {
    public final int kind;
    public final MediaCodec codec;

    public SynchronousMediaCodecBufferEnqueuer(int kind, MediaCodec codec) {
        this.kind = kind;
        this.codec = codec;
    }

    @Override
    public void start() {
    }

    /** Queues size bytes of input buffer index (from offset 0). */
    @Override
    public void d(int index, int size, long presentationTimeUs, int flags) {
        codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    /** Queues encrypted input buffer index (from offset 0). */
    @Override
    public void c(int index, CryptoInfo info, long presentationTimeUs, int flags) {
        codec.queueSecureInputBuffer(index, 0, info.getFrameworkCryptoInfo(), presentationTimeUs, flags);
    }

    @Override
    public void a(Bundle parameters) {
        codec.setParameters(parameters);
    }

    /** Nothing waits: each buffer went to the codec when it was queued. */
    @Override
    public void m() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void shutdown() {
    }
}
