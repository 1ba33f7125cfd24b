/*
 * Abstract controller that joins a camera, a measurement session, a processing pipeline and an
 * event dispatcher into one session lifecycle. The constructor registers it as listener of the
 * camera, the session and the pipeline. It then starts an image thread whose CallbackHandler sends
 * frames either to an idle listener or to the frame processor, depending on state, and opens the
 * camera. Session and camera callbacks become events on the dispatcher, and most errors record a
 * code and call stopProcessing. start checks for READY and a time range, then posts a
 * StartRunnable on a new thread; stop posts a StopRunnable while STARTING or PROCESSING. State
 * reads and writes share lock, while stopProcessing runs under lockProcessing.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.SessionEnabledVitalSigns;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.fall_detection.ActivityLevelData;
import com.elralor.sdk.api.fall_detection.FallDetectionData;
import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.api.license.LicenseActivationInfo;
import com.elralor.sdk.api.license.LicenseInfo;
import com.elralor.sdk.api.license.LicenseOfflineMeasurements;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.api.vital_signs.vitals.VitalSignBase;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.CoreProcessResult;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseSessionController implements SessionEventListener, ErrorHandler, CameraListener {

    /**
     * setState installs this as the handler target while the state is PROCESSING or config.running
     * is true.
     */
    public final ImageFrameProcessor processingCallback = new ImageFrameProcessor(this);

    //prevent processing callback from receiving new images
    //whenever the session isn't running (e.g. STARTING, READY, IDLE... etc)
    public final ImageDataListener idleCallback = new ImageDataListener(this);
    /**
     * Its target field decides which listener receives frames, and setState swaps it. It is still
     * null during the constructor's first setState call, which is why setState checks for null.
     */
    public CallbackHandler imageHandler;

    public CameraSession camera;
    public MeasurementSession session;
    public final CompositeTask timer;
    public final EventDispatcher2 eventDispatcher;
    public final ElapsedTimeTracker config;
    public final CameraSession flashCamera;

    public Map properties;
    public HandlerThread imageThread;

    /**
     * Read and written only under lock, through getState and setState.
     */
    public SessionState state;
    public final Object lock = new Object();
    /**
     * Held for the whole of stopProcessing. If two error callbacks race, the second sees STOPPING
     * and does nothing.
     */
    public final Object lockProcessing = new Object();
    /**
     * stopProcessing drops all its pending messages and sets it to null, so getHandler returns
     * null after a stop.
     */
    public Handler handler;

    public final ValueHolder pipeline;
    public String label;
    /**
     * Holds the last error code. start clears it, and onFinalResults sends it with the results.
     */
    public Integer errorCode;

    public BaseSessionController(CameraSession camera, MeasurementSession session, ValueHolder pipeline, EventDispatcher2 eventDispatcher, CompositeTask timer, CameraSession flashCamera, ElapsedTimeTracker config) {
        this.camera = camera;
        this.session = session;
        this.pipeline = pipeline;
        this.eventDispatcher = eventDispatcher;
        this.timer = timer;
        this.flashCamera = flashCamera;
        this.config = config;
        // imageHandler does not exist yet, so this call only stores INITIALIZING and dispatches
        // it. The frame target is first chosen on a later state change.
        setState(SessionState.INITIALIZING);

        // Create and start thread for image processing
        imageThread = new HandlerThread("ImageProcessingThread");
        imageThread.start();

        // Create a Handler with the looper of the HandlerThread
        imageHandler  = new CallbackHandler(this, imageThread.getLooper());

        //register as a camera listener
        CameraSession listenedCamera = this.camera;
        // The listener list is shared with the camera, so it is changed only under the camera's
        // listenersLock.
        synchronized (listenedCamera.listenersLock) {
            ((ArrayList) listenedCamera.listeners).add(this);
        }

        //receive the session callbacks
        this.session.listener = this;

        // Gives the pipeline a back reference to this controller before its helper is started.
        this.pipeline.value = this;

        CameraSession openedCamera = this.camera;
        AbstractCamera connection = (AbstractCamera) openedCamera.camera;
        // The underlying camera reports to the CameraSession wrapper. The listener is set before
        // open() so callbacks from opening reach it.
        connection.listener = openedCamera;
        connection.open();
        pipeline.helper.start();
    }

    public abstract ImageData createImage(CameraFrame frame, CoreProcessResult result);

    @Override
    public final void onInfo(ChannelHolder state) {
        // License info is built from the holder's executor and deviceState fields. The
        // enabled-vital-signs event passes config.clock in both of its first two slots.
        eventDispatcher.dispatch(new LoadAllDataAction(EventType.LICENSE_INFO, 14, new LicenseInfo((LicenseActivationInfo) state.executor, (LicenseOfflineMeasurements) state.deviceState)));
        EnabledVitalSigns enabledVitalSigns = (EnabledVitalSigns) config.clock;
        eventDispatcher.dispatch(new LoadAllDataAction(EventType.ENABLED_VITAL_SIGNS, 14, new SessionEnabledVitalSigns(enabledVitalSigns, enabledVitalSigns, (EnabledVitalSigns) state.wakeLockPermission)));
    }

    @Override
    public final void onFallDetection(FallDetectionData data) {

    }

    @Override
    public final void onSessionError(ErrorData error, MeasurementSession session) {
        errorCode = error.getCode();
        eventDispatcher.dispatch(new LoadAllDataAction(EventType.ERROR, 14, error));
        stopProcessing();
    }

    @Override
    public final void onActivityLevel(ActivityLevelData data) {

    }

    @Override
    public final void onAmbience(AmbienceData data) {

    }

    @Override
    public final void onWarning(WarningData warning, MeasurementSession session) {
        eventDispatcher.dispatch(new LoadAllDataAction(EventType.WARNING, 14, warning));
    }

    @Override
    public final void onError(ErrorData error) {
        eventDispatcher.dispatch(new LoadAllDataAction(EventType.ERROR, 14, error));
        errorCode = error.getCode();
        stopProcessing();
    }

    @Override
    public final void onVitalSign(VitalSignBase vitalSign) {
        eventDispatcher.dispatch(new LoadAllDataAction(EventType.VITAL_SIGN, 14, vitalSign));
    }

    @Override
    public final void onSnrData(SNRData snrData) {
        eventDispatcher.dispatch(new LoadAllDataAction(EventType.SNR_DATA, 14, snrData));
    }

    @Override
    public final void onPaiData(PAIData paiData) {

    }

    @Override
    public final void onFinalResults(VitalSignsResults vitalSignsResults, MeasurementSession session) {
        // READY is set, and its state event dispatched, before FINAL_RESULTS goes out.
        setState(SessionState.READY);
        eventDispatcher.dispatch(new LoadAllDataAction(EventType.FINAL_RESULTS, 14, new ResultWithCode(vitalSignsResults, errorCode)));
    }

    public final void handleError(ErrorData error) {
        // Code 48002 counts only while PROCESSING. Arriving during READY or STOPPING, for example,
        // it is dropped without touching errorCode.
        if (error.getCode() == 48002 && getState() != SessionState.PROCESSING) {
            return;
        }
        //code 1501 is reported as a camera warning instead of an error
        if (error.getCode() == 1501) {
            // Becomes a warning: the session keeps running and errorCode stays unchanged.
            eventDispatcher.dispatch(new LoadAllDataAction(EventType.WARNING, 14, new WarningData("CAMERA", 1501)));
            return;
        }
        errorCode = error.getCode();
        eventDispatcher.dispatch(new LoadAllDataAction(EventType.ERROR, 14, error));
        stopProcessing();
    }

    /**
     * Setting the same state again does nothing, so no duplicate SESSION_STATE event is sent. For
     * example, STARTING with config.running false routes frames to idleCallback, while STARTING
     * with config.running true routes them to processingCallback.
     */
    public final void setState(SessionState state) {
        synchronized (lock) {
            if (state != this.state) {
                if (imageHandler != null) {
                    CallbackHandler handler = imageHandler;
                    if (state != SessionState.PROCESSING && !config.running) {
                        handler.target = idleCallback;
                    } else {
                        handler.target = processingCallback;
                    }
                }
                this.state = state;
                eventDispatcher.dispatch(new LoadAllDataAction(EventType.SESSION_STATE, 14, state));
            }
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public SessionState getState() {
        synchronized (lock) {
            return state;
        }
    }

    /**
     * Acts only from STARTING or PROCESSING; from READY, STOPPING or INITIALIZING it does nothing.
     * It leaves the state at STOPPING, and onFinalResults later moves it to READY.
     */
    public final void stopProcessing() {
        synchronized (lockProcessing) {
            SessionState state = getState();
            if (state == SessionState.STARTING || state == SessionState.PROCESSING) {
                SessionState intermediate = SessionState.STOPPING;

                if (handler != null) {
                    // Pending work posted to this handler is discarded so nothing runs after the
                    // stop begins.
                    handler.removeCallbacksAndMessages(null);
                }
                handler = null;
                //stop torch
                if (flashCamera != null) {
                    flashCamera.stopTorch();
                }
                // Moving to STOPPING switches frames to idleCallback, unless config.running is
                // true, before the session is stopped.
                setState(intermediate);
                try {
                    session.stopSession();
                } catch (HealthMonitorException e) {
                    // A failed stopSession is reported as an error event, but the camera is still
                    // closed afterwards.
                    eventDispatcher.dispatch(new LoadAllDataAction(EventType.ERROR, 14, new ErrorData(e.getDomain(), e.getErrorCode())));
                }
                if (camera != null) {
                    ((AbstractCamera) camera.camera).close();
                }
            }
        }
    }

    /**
     * Throws 6004 unless the state is READY. Throws 7002 unless time lies in [config.accumulated,
     * config.startTime], both ends inclusive: with bounds 10 and 60, a time of 5 is rejected and
     * 60 is accepted.
     */
    public void start(long time) {

        if(getState() != SessionState.READY) {
            throw new HealthMonitorException("SESSION", 6004);
        }

        if (time < config.accumulated || time > config.startTime) {
            throw new HealthMonitorException("INITIALIZATION", 7002);
        }

        timer.execute();

        // Cleared so the final results of this run carry only an error raised during it.
        errorCode = null;
        setState(SessionState.STARTING);

        // Each call makes a fresh thread, and start returns as soon as the StartRunnable is
        // posted, so the actual start happens asynchronously.
        HandlerThread start = new HandlerThread("start_thread");
        start.start();
        Handler handler = new Handler(start.getLooper());

        handler.post(new StartRunnable(this, time, 1));
    }

    /**
     * Throws 6005 outside STARTING and PROCESSING. Otherwise it posts a StopRunnable on a new
     * thread and returns at once.
     */
    public void stop() {
        switch (getState()) {
            case STARTING:
            case PROCESSING:
                HandlerThread stop = new HandlerThread("stop_thread");
                stop.start();
                Handler handler = new Handler(stop.getLooper());
                handler.post(new StopRunnable(this, 1));
                break;
            default:
                throw new HealthMonitorException("SESSION", 6005);
        }
    }

}
