package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.processing.CoreProcessResult;

/**
 * The face or finger session of a release build: each frame's image event carries the frame, its
 * region of interest turned to the device's orientation and its validity.
 */
public final class ProductionSession extends BaseSessionController implements Session {

    public ProductionSession(
            CameraSession cameraStorage,
            MeasurementSession session,
            ValueHolder valueHolder,
            EventDispatcher2 eventDispatcher,
            CompositeTask timer,
            CameraSession torchCtl,
            ElapsedTimeTracker elapsedTimeTracker2) {
        super(cameraStorage, session, valueHolder, eventDispatcher, timer, torchCtl, elapsedTimeTracker2);
    }

    @Override
    public final ImageData createImage(CameraFrame frame, CoreProcessResult result) {
        return new ImageData(frame.bitmap, SdkHelpers2.adjustRectForOrientation(result.getROI(), frame.bitmap.getWidth(), frame.bitmap.getHeight(), (DeviceOrientation) this.config.rate), result.getImageValidity());
    }

    @Override
    public final void terminate() {
        // The session is ended on a separate thread so the caller is not blocked.
        HandlerThread thread = new HandlerThread("terminate_thread");
        thread.start();
        new Handler(thread.getLooper()).post(new StopRunnable(this, 0));
    }
}
