// Stand-in for media3's AsynchronousMediaCodecBufferEnqueuer (package-private there) under its
// leftover short name: queues input buffers into the codec from its own handler thread.
package com.elralor.sdk;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import androidx.media3.decoder.CryptoInfo;

public class P7 implements tW {
    public final MediaCodec codec;
    public final HandlerThread thread;
    private Handler handler;

    public P7(MediaCodec codec, HandlerThread thread) {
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

    @Override
    public void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        handler.post(() -> codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags));
    }

    @Override
    public void queueSecureInputBuffer(int index, int offset, CryptoInfo info, long presentationTimeUs, int flags) {
        MediaCodec.CryptoInfo frameworkInfo = info.getFrameworkCryptoInfo();
        handler.post(() -> codec.queueSecureInputBuffer(index, offset, frameworkInfo, presentationTimeUs, flags));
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
