package com.elralor.sdk;

import android.view.Choreographer;

// Runs the wrapped Runnable when the Choreographer delivers the next frame.
public final class FrameRunnableAdapter implements Choreographer.FrameCallback {
    public final Runnable runnable;

    public FrameRunnableAdapter(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final void doFrame(long frameTimeNanos) {
        // The frame time is ignored; the runnable runs once for each time this callback is posted.
        runnable.run();
    }
}
