package com.elralor.sdk;

import android.os.Handler;
import android.os.Looper;

import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.internal.MeasurementInfo;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.util.TimeZone;

/**
 * The start work of a session, run on its own "start_thread": kind 1 a BaseSessionController,
 * kind 0 a PpgSession. The measurement sessions start on the engine, frames and data go to the
 * processing callbacks, the session turns PROCESSING and reports the measurement's start, and a
 * stop is queued for when the duration (seconds) has passed. An engine that refuses the start
 * reports its error, which stops the session. The thread ends with this work.
 */
public final class StartRunnable implements Runnable {
    public final Object session;
    public final long duration;
    public final int kind;

    public StartRunnable(Object session, long duration, int kind) {
        this.session = session;
        this.duration = duration;
        this.kind = kind;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        try {
            if (kind == 1) {
                BaseSessionController controller = (BaseSessionController) session;
                controller.session.startSession(startArgs(controller.config.clock), duration);
                controller.handler = controller.imageHandler;
                controller.setState(SessionState.PROCESSING);
                controller.eventDispatcher.dispatch(new LoadAllDataAction(EventType.SESSION_STARTED, 14, new MeasurementInfo(startTime, duration)));
                controller.handler.postDelayed(new StopRunnable(controller, 1), duration * 1000L);
            } else {
                PpgSession ppgSession = (PpgSession) session;
                ppgSession.primaryDevice.startSession(startArgs(ppgSession.timeRange.payload), duration);
                if (ppgSession.secondaryDevice != null) {
                    ppgSession.secondaryDevice.startSession(startArgs(ppgSession.timeRange.payload), duration);
                }
                ppgSession.stopHandler = ppgSession.processingHandler;
                ppgSession.setState(SessionState.PROCESSING);
                ppgSession.eventDispatcher.dispatch(new LoadAllDataAction(EventType.SESSION_STARTED, 14, new MeasurementInfo(startTime, duration)));
                ppgSession.stopHandler.postDelayed(new SessionStopRunnable(ppgSession, 1), duration * 1000L);
            }
        } catch (HealthMonitorException e) {
            ErrorData error = new ErrorData(e.getDomain(), e.getErrorCode());
            if (kind == 1) {
                ((BaseSessionController) session).handleError(error);
            } else {
                ((PpgSession) session).onSessionError(error, ((PpgSession) session).primaryDevice);
            }
        } finally {
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quitSafely();
            }
        }
    }

    private static CameraDevice2 startArgs(Object enabledVitalSigns) {
        return new CameraDevice2(null, (EnabledVitalSigns) enabledVitalSigns, new ServiceDescriptionSpec(TimeZone.getDefault()), new SessionTimer());
    }
}
