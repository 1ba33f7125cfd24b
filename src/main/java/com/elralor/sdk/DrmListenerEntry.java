package com.elralor.sdk;

import android.os.Handler;

import androidx.media3.exoplayer.drm.DrmSessionEventListener;

/** A DRM event listener and the handler its events are delivered on. */
public final class DrmListenerEntry {
    public final Handler handler;
    public final DrmSessionEventListener listener;

    public DrmListenerEntry(Handler handler, DrmSessionEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
