/*
 * Forwards each progress callback, with its int and float arguments, to
 * ProgressTracker.updateProgress along with the tracker given at construction.
 */
package com.elralor.sdk;

public final class ProgressListener extends ImageEvent {
    public final ProgressTracker owner;

    public ProgressListener(ProgressTracker progressTracker) {
        super(progressTracker);
        this.owner = progressTracker;
    }

    @Override
    public final void onProgress(int i, float f) {
        ProgressTracker.updateProgress(this.owner, i, f);
    }
}
