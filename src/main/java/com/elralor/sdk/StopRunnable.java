package com.elralor.sdk;

import android.os.Looper;

import com.elralor.sdk.api.session.SessionState;

/**
 * The stop work of a BaseSessionController, run on its own thread: kind 1 stops the running
 * measurement (its results come back through onFinalResults); kind 0 terminates the session: the
 * measurement stops, the engine is freed, the licence reader and the image thread end, the camera
 * closes and the session turns TERMINATED.
 */
public final class StopRunnable implements Runnable {
    public final BaseSessionController controller;
    public final int kind;

    public StopRunnable(BaseSessionController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.stopProcessing();
        if (kind == 0) {
            controller.session.terminate();
            controller.pipeline.value = null;
            controller.imageThread.quitSafely();
            ((AbstractCamera) controller.camera.camera).close();
            controller.setState(SessionState.TERMINATED);
        }
        // The posted stop of a finished duration runs on the image thread, which goes on.
        if (Looper.myLooper() != controller.imageThread.getLooper()) {
            Looper.myLooper().quitSafely();
        }
    }
}
