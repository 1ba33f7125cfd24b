package com.elralor.sdk;

import android.os.Handler;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

/** A media source event listener and the handler its events are delivered on. */
public final class SourceListenerEntry {
    public final Handler handler;
    public final MediaSourceEventListener listener;

    public SourceListenerEntry(Handler handler, MediaSourceEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
