/*
 * Media3 DRM hook that accepts no protected content: a format without drmInitData gets no session,
 * and a format with it gets a session that is already in an error state.
 */
package com.elralor.sdk;

import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.ErrorStateDrmSession;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;

public final class ExtractorProvider implements MediaSource {
    /**
     * There is nothing to set up, and the looper and player id are ignored.
     */
    @Override
    public final void prepare(Looper looper, PlayerId callback) {
    }

    @Override
    public final DrmSession createPeriod(DrmSessionEventListener.EventDispatcher key, Format format) {
        if (format.drmInitData == null) {
            return null;
        }
        return new ErrorStateDrmSession(new DrmSession.DrmSessionException(new UnsupportedDrmException(1), 6001));
    }

    @Override
    public final int getPeriodIndex(Format format) {
        // Returns 1 when the format carries DRM init data and 0 otherwise, the same split
        // createPeriod uses.
        return format.drmInitData != null ? 1 : 0;
    }
}
