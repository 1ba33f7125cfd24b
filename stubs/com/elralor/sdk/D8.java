// Stand-in for the runnable (short name D8) an audio renderer's event dispatcher posts to its handler:
// kind 4 tells the dispatcher's listener (a media3 AudioRendererEventListener) of an audio sink
// error.
package com.elralor.sdk;

import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class D8 implements Runnable {
    public final EventDispatcher2 dispatcher;
    public final Object value;
    public final int kind;

    public D8(EventDispatcher2 dispatcher, Object value, int kind) {
        this.dispatcher = dispatcher;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4 && dispatcher.listener != null) {
            ((AudioRendererEventListener) dispatcher.listener).onAudioSinkError((Exception) value);
        }
    }
}
