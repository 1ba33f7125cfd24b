package com.elralor.sdk;

import android.os.SystemClock;

import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * One processing session on the vital-signs engine (id 1 vital signs, 2 fall detection): while a
 * measurement runs, its worker thread takes the jobs queued on jobQueue (frames and PPG batches)
 * and hands them to the engine, each frame's result going back on the job's queue. Stopping ends
 * the worker and reports the engine's results to the listener, the session that owns this one.
 */
public final class MeasurementSession {
    public static final String VERSION = "5.9.3.dc68ef96";

    public final int id;
    public final NativeDriver driver;
    public final Object callback;
    public SessionEventListener listener;
    public final LinkedBlockingQueue jobQueue = new LinkedBlockingQueue();
    public Thread worker;
    public EnabledVitalSigns enabledVitalSigns;
    public long startTime;

    public MeasurementSession(int id, NativeDriver driver, Object callback) {
        this.id = id;
        this.driver = driver;
        this.callback = callback;
    }

    /**
     * Starts the engine's measurement and the worker; an engine that refuses to start throws
     * HealthMonitorException before any worker runs.
     */
    public synchronized void startSession(CameraDevice2 startArgs, long timeFromStart) {
        driver.startSession(startArgs, timeFromStart);
        this.enabledVitalSigns = (EnabledVitalSigns) startArgs.enabledVitalSigns;
        this.startTime = SystemClock.elapsedRealtime();
        jobQueue.clear();
        worker = new Thread(this::processJobs, "measurement_session_" + id);
        worker.start();
    }

    private void processJobs() {
        while (!Thread.currentThread().isInterrupted()) {
            ProcessingJob job;
            try {
                job = (ProcessingJob) jobQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            try {
                if (job.data instanceof ScoredEntry) {
                    job.complete(driver.processFrame((ScoredEntry) job.data));
                } else {
                    // Only the engine's own batches go to it; no file turns a PpgBatch into one.
                    if (job.data instanceof PpgDataBatch) {
                        driver.processPpgData((PpgDataBatch) job.data);
                    }
                    job.complete(null);
                }
            } catch (HealthMonitorException e) {
                job.complete(null);
                listener.onSessionError(new ErrorData(e.getDomain(), e.getErrorCode()), this);
            }
        }
    }

    /** Queues a PPG device's data for the engine while a measurement runs. */
    public void submit(Object data, String deviceId) {
        if (worker != null) {
            jobQueue.offer(new ProcessingJob(data, null));
        }
    }

    /**
     * Ends a running measurement: the worker stops, a job still waiting gets no result, and the
     * engine's results go to the listener. Does nothing when no measurement runs.
     */
    public void stopSession() {
        Thread running;
        synchronized (this) {
            running = worker;
            worker = null;
        }
        if (running == null) {
            return;
        }
        running.interrupt();
        // A stop raised from the worker's own error report does not wait for itself.
        if (running != Thread.currentThread()) {
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        ProcessingJob left;
        while ((left = (ProcessingJob) jobQueue.poll()) != null) {
            left.complete(null);
        }
        VitalSignsResults results = driver.stopSession(enabledVitalSigns, VERSION, SystemClock.elapsedRealtime() - startTime);
        listener.onFinalResults(results, this);
    }

    /** Stops a running measurement and frees the engine. */
    public void terminate() {
        stopSession();
        driver.terminate();
    }
}
