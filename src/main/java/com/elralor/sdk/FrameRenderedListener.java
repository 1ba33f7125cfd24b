/*
 * Relays MediaCodec frame-rendered callbacks to a FrameRenderedHandler. Below API level 30 the
 * presentation time is posted as a message at the front of the handler's queue. From level 30 on,
 * the handler is called directly on the callback's own thread. The mode only chooses the adapter
 * type that target is cast to, and both branches then do the same work.
 */
package com.elralor.sdk;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;
import androidx.media3.exoplayer.mediacodec.SynchronousMediaCodecAdapter;

/**
 * Mode 0 needs an AsyncCodecAdapter target and every other mode needs a SynchronousMediaCodecAdapter. A wrong
 * type throws ClassCastException when a frame is rendered.
 */
public final class FrameRenderedListener implements MediaCodec.OnFrameRenderedListener {
    public final int mode;
    /**
     * Receives every rendered frame, either as a message or as a direct call.
     */
    public final FrameRenderedHandler frameHandler;
    public final MediaCodecAdapter target;

    public FrameRenderedListener(MediaCodecAdapter codecAdapter, FrameRenderedHandler frameRenderedHandler, int i) {
        this.mode = i;
        this.target = codecAdapter;
        this.frameHandler = frameRenderedHandler;
    }

    @Override
    public final void onFrameRendered(MediaCodec mediaCodec, long presentationTimeUs, long nanoTime) {
        switch (this.mode) {
            case 0:
                AsyncCodecAdapter asyncAdapter = (AsyncCodecAdapter) this.target;
                FrameRenderedHandler callback = this.frameHandler;
                // The two getClass calls throw NullPointerException if the adapter or the handler
                // is null, before any message is sent.
                asyncAdapter.getClass();
                callback.getClass();
                if (BuildInfo.SDK_INT < 30) {
                    Handler handler = callback.handler;
                    // The 64-bit time is split into two ints under what 0: 0x100000005 gives arg1
                    // 1 and arg2 5.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                    return;
                } else {
                    callback.handleFrameRendered(presentationTimeUs);
                    return;
                }
            // Every mode other than 0 lands here.
            default:
                SynchronousMediaCodecAdapter syncAdapter = (SynchronousMediaCodecAdapter) this.target;
                FrameRenderedHandler callback2 = this.frameHandler;
                syncAdapter.getClass();
                callback2.getClass();
                if (BuildInfo.SDK_INT < 30) {
                    Handler handler2 = callback2.handler;
                    handler2.sendMessageAtFrontOfQueue(Message.obtain(handler2, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                    return;
                } else {
                    callback2.handleFrameRendered(presentationTimeUs);
                    return;
                }
        }
    }
}
