// Stand-in for media3's synchronous MediaCodecBufferEnqueuer (package-private there) under its
// leftover short name: queues each input buffer into the codec on the calling thread. kind is the
// case U60.createAdapter makes it with (28).
package com.elralor.sdk;

import android.media.MediaCodec;
import androidx.media3.decoder.CryptoInfo;

public class gG implements tW {
    public final int kind;
    public final MediaCodec codec;

    public gG(int kind, MediaCodec codec) {
        this.kind = kind;
        this.codec = codec;
    }

    @Override
    public void start() {
    }

    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    @Override
    public void queueSecureInputBuffer(int index, int offset, CryptoInfo info, long presentationTimeUs, int flags) {
        codec.queueSecureInputBuffer(index, offset, info.getFrameworkCryptoInfo(), presentationTimeUs, flags);
    }

    @Override
    public void flush() {
    }

    @Override
    public void shutdown() {
    }
}
