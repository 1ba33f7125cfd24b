/*
 * Contract whose implementers must provide prepare, createPeriod and getPeriodIndex, while disable
 * and release default to doing nothing.
 */
package com.elralor.sdk;

import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

public interface MediaSource {
    /**
     * Interface fields are implicitly static and final, so every user shares this one
     * ExtractorProvider.
     */
    ExtractorProvider DEFAULT = new ExtractorProvider();

    void prepare(Looper looper, PlayerId listener);

    default void disable() {}

    default void release() {}

    DrmSession createPeriod(DrmSessionEventListener.EventDispatcher id, Format allocator);

    int getPeriodIndex(Format id);
}
