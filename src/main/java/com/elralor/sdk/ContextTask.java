package com.elralor.sdk;

import android.content.Context;

/**
 * A job on a context, told apart by its kind; kind 0 is the profile installer's delayed write, which
 * the first commit does not hold, so running it does nothing.
 */
public final class ContextTask implements Runnable {
    public final Context context;
    public final int kind;

    public ContextTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
