package com.elralor.sdk;

import android.os.Looper;

public final class ExtractorProvider implements SessionSource {
    @Override
    public final void prepare(Looper looper, SourceCallback callback) {
    }

    @Override
    public final SessionHandle createPeriod(SessionKey key, FormatData format) {
        // Without session info there is no handle. Otherwise the handle carries error code 6001.
        if (format.sessionInfo == null) {
            return null;
        }
        return new SessionHandle(25, new ErrorWithCode(6001, new ErrorCause()));
    }

    @Override
    public final int getPeriodIndex(FormatData format) {
        // Returns 1 with session info and 0 without.
        return format.sessionInfo != null ? 1 : 0;
    }
}
