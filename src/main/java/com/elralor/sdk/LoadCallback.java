package com.elralor.sdk;

import androidx.media3.exoplayer.upstream.Loader;

import java.io.IOException;

/** Hears how a load that OhqAppDetector (as a loader) runs ends. */
public interface LoadCallback {
    void onLoadCompleted(Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs);

    void onLoadCanceled(Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released);

    /** Says whether to retry; errorCount counts this error. */
    LoadErrorAction onLoadError(Loader.Loadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount);
}
