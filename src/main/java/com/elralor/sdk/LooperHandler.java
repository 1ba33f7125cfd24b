package com.elralor.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on a given looper that runs what is posted to it there (SwitchingExecutor's target);
 * kind tells its makers apart (3: made for a looper the executor was given).
 */
public class LooperHandler extends Handler {
    public final int kind;

    public LooperHandler(Looper looper) {
        this(looper, 0);
    }

    public LooperHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
