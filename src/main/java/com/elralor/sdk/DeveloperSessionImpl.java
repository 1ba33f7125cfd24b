/*
 * Developer-facing session on top of BaseSessionController. It builds an ImageData from a camera
 * frame and a core processing result. It stores the engine URL and properties before delegating
 * start to the base class, and it acts on torch calls only in the READY state. Termination is
 * handed to a newly started HandlerThread.
 */
package com.elralor.sdk;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.images.DeviceOrientation;
import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.processing.CoreProcessResult;
import com.elralor.sdk.session.DeveloperSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeveloperSessionImpl extends BaseSessionController implements DeveloperSession {

    @Override
    public final ImageData createImage(CameraFrame frame_, CoreProcessResult processResult_) {
        // Collects every optional property of the image into one map, which is then converted to a
        // single JSON object.
        Map<String, Object> map = new HashMap<>();
        Bitmap image_ = frame_.bitmap;
        // The ROI is mapped using the bitmap's width and height and an orientation cast from
        // config.rate; a rate value that is not a DeviceOrientation throws ClassCastException
        // here.
        Rect rect_ = SdkHelpers2.adjustRectForOrientation(processResult_.getROI(), frame_.bitmap.getWidth(), frame_.bitmap.getHeight(), (DeviceOrientation) this.config.rate);
        int imageValidity = processResult_.getImageValidity();
        // The angle array is read by position as yaw, roll, pitch, so it must hold at least three
        // values when it is not null.
        if (processResult_.getFaceAngles() != null) {
            HashMap<String, Object> angles = new HashMap<>();
            angles.put("yaw", processResult_.getFaceAngles()[0]);
            angles.put("roll", processResult_.getFaceAngles()[1]);
            angles.put("pitch", processResult_.getFaceAngles()[2]);
            map.put("angles", angles);
        }

        // The colour array is read the same way: index 0 red, 1 green, 2 blue.
        if (processResult_.getImageRGB() != null) {
            HashMap<String, Object> imageRgb = new HashMap<>();
            imageRgb.put("red", processResult_.getImageRGB()[0]);
            imageRgb.put("green", processResult_.getImageRGB()[1]);
            imageRgb.put("blue", processResult_.getImageRGB()[2]);
            map.put("imageRgb", imageRgb);
        }

        // Metadata is merged after angles and imageRgb, so a metadata key named "angles" or
        // "imageRgb" replaces the computed entry.
        if (frame_.metadata != null) {
            Map<String, Object> frameProperties = new HashMap<>(frame_.metadata);
            map.putAll(frameProperties);
        }

        // Put last, so faceDistance always wins over a metadata key with the same name.
        map.put("faceDistance", processResult_.getFaceDistance());

        JSONObject properties = null;
        if (!map.isEmpty()) {
            // On JSONException the partly filled object is discarded and the image is created with
            // null properties.
            try {
                JSONObject json = new JSONObject();
                SdkHelpers2.mapToJson(map, json);
                properties = json;
            } catch (JSONException e) {
            }
        }

        return new ImageData(image_, rect_, imageValidity, properties);
    }

    @Override
    public final void start(long duration, String engineUrl, Map properties) {
        // The label and properties are set before super.start so they are already in place while
        // the base class starts the timed session.
        this.label = engineUrl;
        this.properties = properties;
        super.start(duration);
    }

    @Override
    public final void startTorch() {
        // Torch calls in any other state, or with no flash camera, are silently ignored.
        if (this.getState() == SessionState.READY) {
            CameraSession storage = this.flashCamera;

            if (storage != null) {
                storage.startTorch();
            }
        }
    }

    @Override
    public final void stopTorch() {
        // Same gating as startTorch, so a stop outside READY does nothing.
        if (this.getState() == SessionState.READY) {
            CameraSession storage = this.flashCamera;
            if (storage != null) {
                storage.stopTorch();
            }
        }
    }

    @Override
    public final void terminate() {
        // The session is ended on a separate thread so the caller is not blocked.
        HandlerThread thread = new HandlerThread("terminate_thread");
        thread.start();
        // The Handler is bound to the new thread's looper, so StopRunnable runs on that thread
        // rather than on the caller's.
        Handler runner = new Handler(thread.getLooper());
        runner.post(new StopRunnable(this, 0));
    }

    public DeveloperSessionImpl(
            CameraSession cameraStorage,
            MeasurementSession session,
            ValueHolder valueHolder,
            EventDispatcher2 eventDispatcher,
            CompositeTask timer,
            CameraSession torchCtl,
            ElapsedTimeTracker elapsedTimeTracker2) {
        // All collaborators go straight to the base controller; this class adds no state of its
        // own.
        super(cameraStorage, session, valueHolder, eventDispatcher, timer, torchCtl, elapsedTimeTracker2);
    }

}
