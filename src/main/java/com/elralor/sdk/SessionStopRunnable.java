package com.elralor.sdk;

import android.os.Looper;

import com.elralor.sdk.api.session.SessionState;

/**
 * The stop work of a PpgSession, run on its own thread: kind 1 stops the running measurement;
 * kind 0 terminates the session: its measurement sessions stop and free their engines, the
 * licence reader and the processing thread end, and the session turns TERMINATED.
 */
public final class SessionStopRunnable implements Runnable {
    public final PpgSession session;
    public final int kind;

    public SessionStopRunnable(PpgSession session, int kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public void run() {
        session.stopProcessing();
        if (kind == 0) {
            session.primaryDevice.terminate();
            if (session.secondaryDevice != null) {
                session.secondaryDevice.terminate();
            }
            session.processor.value = null;
            session.processingThread.quitSafely();
            session.setState(SessionState.TERMINATED);
        }
        if (Looper.myLooper() != session.processingThread.getLooper()) {
            Looper.myLooper().quitSafely();
        }
    }
}
