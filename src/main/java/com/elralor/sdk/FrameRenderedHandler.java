package com.elralor.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

import java.util.function.LongConsumer;

/**
 * Hears that a codec rendered a frame and passes the frame's presentation time to onRendered, on
 * the handler's thread. A time posted as message 0 carries its high 32 bits in arg1 and its low 32
 * bits in arg2.
 */
public final class FrameRenderedHandler implements MediaCodecAdapter.OnFrameRenderedListener, Handler.Callback {
    public final Handler handler;
    public final LongConsumer onRendered;

    public FrameRenderedHandler(Looper looper, LongConsumer onRendered) {
        this.handler = new Handler(looper, this);
        this.onRendered = onRendered;
    }

    @Override
    public void onFrameRendered(MediaCodecAdapter codec, long presentationTimeUs, long nanoTime) {
        handler.sendMessageAtFrontOfQueue(
                Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        handleFrameRendered(((long) message.arg1 << 32) | (message.arg2 & 0xFFFFFFFFL));
        return true;
    }

    public void handleFrameRendered(long presentationTimeUs) {
        onRendered.accept(presentationTimeUs);
    }
}
