// Stand-in for media3's AsynchronousMediaCodecBufferEnqueuer (package-private there; leftover short
// name P7): queues input buffers into the codec from its own handler thread.
package com.elralor.sdk;

import android.media.MediaCodec;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.media3.decoder.CryptoInfo;

public class AsynchronousMediaCodecBufferEnqueuer implements tW {
    public final MediaCodec codec;
    public final HandlerThread thread;
    private Handler handler;

    public AsynchronousMediaCodecBufferEnqueuer(MediaCodec codec, HandlerThread thread) {
        this.codec = codec;
        this.thread = thread;
    }

    @Override
    public void start() {
        if (handler == null) {
            thread.start();
            handler = new Handler(thread.getLooper());
        }
    }

    /** Queues size bytes of input buffer index (from offset 0). */
    @Override
    public void d(int index, int size, long presentationTimeUs, int flags) {
        handler.post(() -> codec.queueInputBuffer(index, 0, size, presentationTimeUs, flags));
    }

    /** Queues encrypted input buffer index (from offset 0). */
    @Override
    public void c(int index, CryptoInfo info, long presentationTimeUs, int flags) {
        MediaCodec.CryptoInfo frameworkInfo = info.getFrameworkCryptoInfo();
        handler.post(() -> codec.queueSecureInputBuffer(index, 0, frameworkInfo, presentationTimeUs, flags));
    }

    /** Sets codec parameters after the buffers already queued. */
    @Override
    public void a(Bundle parameters) {
        handler.post(() -> codec.setParameters(parameters));
    }

    /** Waits until every buffer queued so far has gone to the codec. */
    @Override
    public void m() {
        if (handler == null) {
            return;
        }
        ConditionVariable done = new ConditionVariable();
        handler.post(done::open);
        done.block();
    }

    @Override
    public void flush() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void shutdown() {
        flush();
        thread.quit();
    }
}
