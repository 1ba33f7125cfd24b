package com.elralor.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elralor.sdk.api.alerts.ErrorData;

import java.util.ArrayList;

/**
 * The vitals session's camera: one frame source (camera) with the decoder that turns its buffers
 * into frames. The source reports its state, errors and frames here; errors go to every
 * registered listener, and each frame to each listener's handler as message 0 (a listener without
 * a handler, e.g. one not started, gets none). handler (the main thread's) is where a source may
 * post that hand-off.
 */
public final class CameraSession {
    public final AbstractCamera camera;
    public final FrameDecoder decoder;
    public final Object listenersLock = new Object();
    public final ArrayList listeners = new ArrayList();
    public final Handler handler;
    public volatile int state;

    public CameraSession(AbstractCamera camera, FrameDecoder decoder) {
        this.camera = camera;
        this.decoder = decoder;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Records the frame source's state (1 created, 2 streaming, 3 closed).
     */
    public void onStateChanged(int state) {
        this.state = state;
    }

    public void reportError(ErrorData error) {
        ArrayList copy;
        synchronized (listenersLock) {
            copy = new ArrayList(listeners);
        }
        for (Object listener : copy) {
            ((CameraListener) listener).handleError(error);
        }
    }

    public void dispatchFrame(CameraFrame frame) {
        synchronized (listenersLock) {
            for (Object listener : listeners) {
                // A Message can be queued only once, so each listener gets its own.
                Handler target = ((CameraListener) listener).getHandler();
                if (target != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = frame;
                    target.sendMessage(message);
                }
            }
        }
    }

    public void startTorch() {
        camera.startTorch();
    }

    public void stopTorch() {
        camera.stopTorch();
    }
}
