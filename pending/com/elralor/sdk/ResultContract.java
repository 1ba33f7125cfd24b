package com.elralor.sdk;

import android.content.Intent;

public abstract class ResultContract {
    public abstract Object parseResult(int i, Intent intent);

    public abstract Intent createIntent(androidx.fragment.app.t activity, Object obj);

    /**
     * The default returns null; subclasses may override this to supply a result directly.
     */
    public SharedState getSynchronousResult(androidx.fragment.app.t activity, Object obj) {
        return null;
    }
}
