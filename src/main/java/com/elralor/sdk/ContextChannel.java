package com.elralor.sdk;

import android.content.Context;

import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;

import com.google.common.base.Supplier;

/**
 * One of the player's default parts, made from a Context when asked for; kind picks the part:
 * 0 the renderers factory, 1 the media source factory, 2 the track selector, 3 the bandwidth meter.
 */
public final class ContextChannel implements Supplier {
    public final Context context;
    public final int kind;

    public ContextChannel(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new DefaultRenderersFactory(this.context);
            case 1:
                return new DefaultMediaSourceFactory(this.context);
            case 2:
                return new DefaultTrackSelector(this.context);
            default:
                return DefaultBandwidthMeter.getSingletonInstance(this.context);
        }
    }
}
