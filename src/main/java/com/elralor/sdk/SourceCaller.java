package com.elralor.sdk;

import androidx.media3.common.Timeline;

/** Who prepared a media source: told each time the source's timeline changes. */
public interface SourceCaller {
    void onSourceInfoRefreshed(BaseMediaSource2 source, Timeline timeline);
}
