/*
 * Runs one PPG measurement session by connecting a primary and an optional secondary
 * MeasurementSession to a processor and an event dispatcher. The constructor registers the
 * session, makes it the listener of both readers and of the processor, then initializes the
 * processor core. Reader and processor callbacks are wrapped in LoadAllDataAction events and
 * dispatched. Errors from the secondary reader are remapped to MONITORING codes, while other
 * errors stop processing. State lives behind stateLock, and start, stop and terminate hand their
 * work to runnables on newly created HandlerThreads, so they return before that work finishes.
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
import com.elralor.sdk.api.license.LicenseActivationInfo;
import com.elralor.sdk.api.license.LicenseInfo;
import com.elralor.sdk.api.license.LicenseOfflineMeasurements;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.api.vital_signs.vitals.VitalSignBase;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.util.ArrayList;
import java.util.HashMap;

public final class PpgSession implements Session, SessionEventListener, ErrorHandler {
    /**
     * Guards currentState; getState and setState read and write it only while holding this lock.
     */
    public final Object stateLock;
    public SessionState currentState;
    public final EventDispatcher2 eventDispatcher;
    /**
     * Pending callbacks on this handler are removed and the field is nulled when processing stops.
     */
    public Handler stopHandler;
    /**
     * Serializes stopProcessing, so the state check and the move to STOPPING cannot interleave
     * between threads.
     */
    public final Object handlerLock;
    public SessionRegistry registry;
    /**
     * Its startTime and endTime bound the value accepted by start (both ends inclusive), and its
     * payload feeds the enabled-vital-signs event.
     */
    public final TimeRange2 timeRange;
    public MeasurementSession primaryDevice;
    /**
     * May be null; every use below checks it first.
     */
    public MeasurementSession secondaryDevice;
    public ValueHolder processor;
    public HandlerThread processingThread;
    public CallbackHandler processingHandler;
    public final CompositeTask startGuard;
    public final ValueRange firstResults;
    public final ValueRange secondResults;
    /**
     * setState installs one of these two holders as processingHandler's target: this one for
     * PROCESSING, idleCallback for any other state.
     */
    public final IndexedHolder processingCallback;
    public final IndexedHolder idleCallback;
    /**
     * Null until an error is recorded; start clears it, and the primary reader's final results
     * carry it.
     */
    public Integer errorCode;
    /**
     * Selects the branch in getState and terminate.
     */
    public final int mode;

    public PpgSession(final SessionRegistry sessionRegistry, final MeasurementSession reader, final MeasurementSession mlReader, final ValueHolder vitalSignsProcessor, final EventDispatcher2 eventDispatcher2, final CompositeTask sessionObserver, final TimeRange2 timeRangeValidator, int n) {
        this.mode = n;
        this.processingCallback = new IndexedHolder(this, 1);
        this.idleCallback = new IndexedHolder(this, 0);
        this.stateLock = new Object();
        this.handlerLock = new Object();
        this.registry = sessionRegistry;
        this.primaryDevice = reader;
        this.secondaryDevice = mlReader;
        this.processor = vitalSignsProcessor;
        this.eventDispatcher = eventDispatcher2;
        this.startGuard = sessionObserver;
        this.timeRange = timeRangeValidator;
        this.firstResults = new ValueRange();
        this.secondResults = new ValueRange();
        // processingHandler is still null here, so this call only records and dispatches
        // INITIALIZING; the handler's target is first assigned on the next state change.
        this.setState(SessionState.INITIALIZING);
        (this.processingThread = new HandlerThread("PPGDataProcessingThread")).start();
        // The handler runs on the processing thread's looper, which is why the thread is started
        // on the line above.
        this.processingHandler = new CallbackHandler(this, this.processingThread.getLooper());
        final SessionRegistry registry = this.registry;
        // The add happens under the registry's lock so it does not race other users of the
        // consumers list.
        synchronized (registry.lock) {
            ((ArrayList<PpgSession>) registry.consumers).add(this);
        }
        // From here on, reader callbacks such as warnings, errors and final results arrive at this
        // object.
        this.primaryDevice.listener = this;
        final MeasurementSession secondaryDevice = this.secondaryDevice;
        if (secondaryDevice != null) {
            secondaryDevice.listener = this;
        }
        this.processor.value = this;
        final SessionRegistry registry2 = this.registry;
        // The core receives the registry before initialize() is called, and the processor helper
        // starts only after all listeners are wired.
        ProcessorCore processorCore = (ProcessorCore) registry2.device;
        processorCore.registry = registry2;
        processorCore.initialize();
        this.processor.helper.start();
    }

    @Override
    public final void onFallDetection(FallDetectionData fallDetectionData) {
        // Each forwarding callback wraps its payload with an event type and the same constant 14.
        this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.FALL_DETECTION, 14, fallDetectionData));
    }

    @Override
    public final void onPaiData(PAIData paiData) {
        this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.PAI_DATA, 14, paiData));
    }

    /**
     * A secondary-reader warning is forwarded only for code 3500, rewritten as MONITORING 9500
     * with internalCode 3500; other secondary warnings are dropped. Primary warnings pass through
     * unchanged.
     */
    @Override
    public final void onWarning(WarningData warningData, MeasurementSession readerSession) {
        if (readerSession == this.secondaryDevice) {
            if (warningData.getCode() == 3500) {
                final HashMap warningDetails = new HashMap();
                warningDetails.put("internalCode", 3500);
                this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.WARNING, 14, new WarningData("MONITORING", 9500, warningDetails)));
            }
        } else {
            this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.WARNING, 14, warningData));
        }
    }

    /**
     * The error is dispatched first and its code recorded, so the later final-results event
     * carries it. The secondary reader is stopped, then processing.
     */
    @Override
    public final void onError(ErrorData errorData) {
        this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.ERROR, 14, errorData));
        this.errorCode = errorData.getCode();
        final MeasurementSession secondaryDevice = this.secondaryDevice;
        if (secondaryDevice != null) {
            secondaryDevice.stopSession();
        }
        // Has no effect unless the state is STARTING or PROCESSING.
        this.stopProcessing();
    }

    @Override
    public final void onAmbience(AmbienceData ambienceData) {
        this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.AMBIENCE_DATA, 14, ambienceData));
    }

    /**
     * An INTERNAL-domain error from either reader, or any error from the primary, records the
     * code, stops processing and the secondary reader, then dispatches the error. Other secondary
     * errors never stop the primary. For example, code 3003 from the secondary becomes WARNING
     * MONITORING 9500 with internalCode 3003, and code 4000 becomes ERROR MONITORING 9001 and
     * stops only the secondary.
     */
    @Override
    public void onSessionError(final ErrorData errorData, final MeasurementSession readerSession) {
        if (errorData.getDomain().equals("INTERNAL")) {
            this.errorCode = errorData.getCode();
            this.stopProcessing();
            final MeasurementSession secondaryDevice = this.secondaryDevice;
            if (secondaryDevice != null) {
                secondaryDevice.stopSession();
            }
            this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.ERROR, 14, errorData));
        }
        else if (readerSession == this.secondaryDevice) {
            final HashMap errorDetails = new HashMap();
            errorDetails.put("internalCode", errorData.getCode());
            final EventType source = EventType.ERROR;
            errorData.getCode();
            final EventType event = EventType.WARNING;
            Object o;
            if (errorData.getCode() == 3003 || errorData.getCode() == 3004) {
                o = new LoadAllDataAction(event, 14, new WarningData("MONITORING", 9500, errorDetails));
            }
            else {
                o = new LoadAllDataAction(source, 14, new ErrorData("MONITORING", 9001, errorDetails));
                final MeasurementSession secondaryDevice2 = this.secondaryDevice;
                if (secondaryDevice2 != null) {
                    secondaryDevice2.stopSession();
                }
            }
            this.eventDispatcher.dispatch((LoadAllDataAction)o);
        }
        else {
            this.errorCode = errorData.getCode();
            this.stopProcessing();
            final MeasurementSession secondaryDevice = this.secondaryDevice;
            if (secondaryDevice != null) {
                secondaryDevice.stopSession();
            }
            this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.ERROR, 14, errorData));
        }
    }

    @Override
    public final void onFinalResults(final VitalSignsResults vitalSignsResults, final MeasurementSession readerSession) {
        // Secondary final results produce a payload-less event; primary results are paired with
        // errorCode, which is null if no error occurred.
        if (readerSession == this.secondaryDevice) {
            this.eventDispatcher.dispatch(new LoadAllDataAction(14));
        }
        else {
            this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.FINAL_RESULTS, 14, new ResultWithCode(vitalSignsResults, this.errorCode)));
        }
    }

    @Override
    public final SessionState getState() {
        // Both branches read currentState under stateLock.
        switch (this.mode) {
            default: {
                synchronized (this.stateLock) {
                    return this.currentState;
                }
            }
            case 0: {
                synchronized (this.stateLock) {
                    return this.currentState;
                }
            }
        }
    }

    @Override
    public final void onInfo(final ChannelHolder moduleInfo) {
        // Two events are dispatched in order: license info, then enabled vital signs. The
        // timeRange payload fills the first two arguments and the module's messageQueue the third.
        this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.LICENSE_INFO, 14, new LicenseInfo((LicenseActivationInfo)moduleInfo.executor, (LicenseOfflineMeasurements)moduleInfo.deviceState)));
        this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.ENABLED_VITAL_SIGNS, 14, new SessionEnabledVitalSigns((EnabledVitalSigns)this.timeRange.payload, (EnabledVitalSigns)this.timeRange.payload, (EnabledVitalSigns)moduleInfo.messageQueue)));
    }

    @Override
    public final void onVitalSign(final VitalSignBase vitalSignBase) {
        this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.VITAL_SIGN, 14, vitalSignBase));
    }

    @Override
    public final void onSnrData(final SNRData snrData) {
        this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.SNR_DATA, 14, snrData));
    }

    @Override
    public final void onActivityLevel(ActivityLevelData activityLevelData) {
        this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.ACTIVITY_LEVEL, 14, activityLevelData));
    }

    /**
     * Setting the current state again does nothing, so no duplicate SESSION_STATE event is sent.
     * The dispatch happens inside the lock, so events follow the order of the transitions.
     */
    public final void setState(final SessionState currentState) {
        synchronized (this.stateLock) {
            if (currentState == this.currentState) {
                return;
            }
            if (this.processingHandler != null) {
                IndexedHolder target;
                if (currentState == SessionState.PROCESSING) {
                    target = this.processingCallback;
                }
                else {
                    target = this.idleCallback;
                }
                this.processingHandler.target = target;
            }
            this.currentState = currentState;
            this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.SESSION_STATE, 14, currentState));
        }
    }

    /**
     * Acts only from STARTING or PROCESSING; READY, for instance, leaves everything untouched. The
     * state becomes STOPPING before the primary reader is stopped. A HealthMonitorException from
     * that stop is dispatched as an ERROR event with its domain and code instead of being thrown,
     * and the state stays STOPPING.
     */
    public final void stopProcessing() {
        synchronized (this.handlerLock) {
            final SessionState state = this.getState();
            if (state == SessionState.STARTING || state == SessionState.PROCESSING) {
                final Handler stopHandler = this.stopHandler;
                if (stopHandler != null) {
                    stopHandler.removeCallbacksAndMessages(null);
                }
                this.stopHandler = null;
                this.setState(SessionState.STOPPING);
                try {
                    this.primaryDevice.stopSession();
                }
                catch (HealthMonitorException ex) {
                    this.eventDispatcher.dispatch(new LoadAllDataAction(EventType.ERROR, 14, new ErrorData(ex.getDomain(), ex.getErrorCode())));
                }
            }
        }
    }

    /**
     * Checks run in order: state must be READY (else SESSION 6004), then n must lie within
     * timeRange (else INITIALIZATION 7002). With startTime 10 and endTime 60, n = 5 fails the
     * range check while n = 60 passes.
     */
    @Override
    public void start(final long n) {
        // Check if the session state is not 'READY' and throw an exception if it's not
        if (this.getState() != SessionState.READY) {
            throw new HealthMonitorException("SESSION", 6004);
        }

        // Validate the provided value against the defined range, throw an exception if it's invalid
        final TimeRange2 timeRangeValidator = this.timeRange;
        if (n < timeRangeValidator.startTime || n > timeRangeValidator.endTime) {
            throw new HealthMonitorException("INITIALIZATION", 7002);
        }

        // Run the start guard
        this.startGuard.execute();

        // Set the state to 'STARTING'
        this.errorCode = null;
        this.setState(SessionState.STARTING);

        // Create and start a new HandlerThread to manage the session start in a background thread
        final HandlerThread startHandlerThread = new HandlerThread("start_thread");
        // Each call creates a new thread; StartRunnable receives n and does the start work there,
        // so start returns once the task is posted.
        startHandlerThread.start();

        // Create a new Handler attached to the background thread's Looper
        final Handler backgroundHandler = new Handler(startHandlerThread.getLooper());

        // Post a Runnable to the background thread to execute the session start process
        backgroundHandler.post(new StartRunnable(this, n, 0));
    }


    @Override
    public void stop() {
        final SessionState state = this.getState();
        switch (state) {
            case STARTING:
            case PROCESSING: {
                final HandlerThread handlerThread = new HandlerThread("stop_thread");
                handlerThread.start();
                new Handler(handlerThread.getLooper()).post(new SessionStopRunnable(this, 1));
                break;
            }
            default: {
                throw new HealthMonitorException("SESSION", 6005);
            }
        }
    }

    @Override
    public final void terminate() {
        switch (this.mode) {
            default: {
                final HandlerThread handlerThread = new HandlerThread("terminate_thread");
                handlerThread.start();
                new Handler(handlerThread.getLooper()).post(new SessionStopRunnable(this, 0));
                break;
            }
            case 0: {
                final HandlerThread handlerThread2 = new HandlerThread("terminate_thread");
                handlerThread2.start();
                new Handler(handlerThread2.getLooper()).post(new SessionStopRunnable(this, 0));
                break;
            }
        }
    }


}
