package com.elralor.sdk;

import android.os.Looper;

public interface MediaSource {
    ExtractorProvider DEFAULT = new ExtractorProvider();

    void prepare(Looper looper, SourceInfoListener listener);

    /**
     * disable and release do nothing unless an implementer overrides them.
     */
    default void disable() {}

    default void release() {}

    MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator);

    int getPeriodIndex(Allocator id);
}
