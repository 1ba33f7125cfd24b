/*
 * Bundles a lock object with a list of SessionObserver items and offers a static slot for one
 * shared instance. The int constructor always makes a fresh lock, and mode 2 also builds a
 * main-looper Handler whose callback receives this state. The other constructor adopts a caller's
 * object as the lock, so several holders can share one monitor. toSource requires the media item
 * to have a local configuration and then returns MediaSource.DEFAULT.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SharedState {
    public static SharedState instance;
    public final Object lock;
    /** Observers told the errors and sent the updates, under lock. */
    public final List<SessionObserver> items = new ArrayList<>();

    public SharedState(int mode) {
        switch (mode) {
            case 2: {
                this.lock = new Object();
                // The Handler is not stored; only its MainLooperCallback is handed this state.
                new Handler(Looper.getMainLooper(), new MainLooperCallback(0, this));
                break;
            }
            default: {
                this.lock = new Object();
            }
        }
    }

    public SharedState(Object object) {
        this.lock = object;
    }

    public static BaseMediaSource wrap(EmptySerializers serializers) {
        new ConnectionSettings(14, false);
        serializers.getClass();
        new HashMap<>();
        throw null;
    }

    public final MediaSource toSource(MediaItem mediaItem) {
        // getClass() throws NullPointerException when the item has no local configuration, before
        // the default is returned.
        mediaItem.localConfiguration.getClass();
        mediaItem.localConfiguration.getClass();
        return MediaSource.DEFAULT;
    }
}
