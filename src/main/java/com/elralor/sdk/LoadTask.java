package com.elralor.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.media3.exoplayer.upstream.Loader;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

/**
 * One load that OhqAppDetector (as a loader) runs: load() runs on the loader's executor, and the
 * outcome reaches callback on the looper's thread. After an error, the callback's action decides
 * whether the load runs again; a fatal action leaves the error in the loader's tertiary.
 */
public final class LoadTask extends Handler implements Runnable {
    private static final int MSG_START = 0;
    private static final int MSG_FINISH = 1;
    private static final int MSG_IO_EXCEPTION = 2;
    private static final int MSG_FATAL_ERROR = 3;

    public final OhqAppDetector loader;
    public final Loader.Loadable loadable;
    public final int defaultMinRetryCount;
    public final long startTimeMs;
    public LoadCallback callback;
    public IOException currentError;
    public int errorCount;
    public Thread executorThread;
    public boolean canceled;
    public volatile boolean released;

    public LoadTask(OhqAppDetector loader, Looper looper, Loader.Loadable loadable, LoadCallback callback,
            int defaultMinRetryCount, long startTimeMs) {
        super(looper);
        this.loader = loader;
        this.loadable = loadable;
        this.callback = callback;
        this.defaultMinRetryCount = defaultMinRetryCount;
        this.startTimeMs = startTimeMs;
    }

    /** Stops the load; released also drops the callback, so it hears nothing more. */
    public void cancel(boolean released) {
        this.released = released;
        currentError = null;
        if (hasMessages(MSG_START)) {
            canceled = true;
            removeMessages(MSG_START);
            if (!released) {
                sendEmptyMessage(MSG_FINISH);
            }
        } else {
            synchronized (this) {
                canceled = true;
                loadable.cancelLoad();
                if (executorThread != null) {
                    executorThread.interrupt();
                }
            }
        }
        if (released) {
            loader.secondary = null;
            long nowMs = SystemClock.elapsedRealtime();
            if (callback != null) {
                callback.onLoadCanceled(loadable, nowMs, nowMs - startTimeMs, true);
            }
            callback = null;
        }
    }

    @Override
    public void run() {
        try {
            boolean shouldLoad;
            synchronized (this) {
                shouldLoad = !canceled;
                executorThread = Thread.currentThread();
            }
            if (shouldLoad) {
                loadable.load();
            }
            synchronized (this) {
                executorThread = null;
                Thread.interrupted();
            }
            if (!released) {
                sendEmptyMessage(MSG_FINISH);
            }
        } catch (IOException e) {
            if (!released) {
                obtainMessage(MSG_IO_EXCEPTION, e).sendToTarget();
            }
        } catch (Exception | OutOfMemoryError e) {
            if (!released) {
                obtainMessage(MSG_IO_EXCEPTION, new IOException("Unexpected " + e.getClass().getSimpleName(), e)).sendToTarget();
            }
        } catch (Error e) {
            if (!released) {
                obtainMessage(MSG_FATAL_ERROR, e).sendToTarget();
            }
            throw e;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (released) {
            return;
        }
        if (msg.what == MSG_START) {
            currentError = null;
            ((ExecutorService) loader.primary).execute(this);
            return;
        }
        if (msg.what == MSG_FATAL_ERROR) {
            throw (Error) msg.obj;
        }
        loader.secondary = null;
        long nowMs = SystemClock.elapsedRealtime();
        long durationMs = nowMs - startTimeMs;
        if (canceled) {
            callback.onLoadCanceled(loadable, nowMs, durationMs, false);
            return;
        }
        if (msg.what == MSG_FINISH) {
            callback.onLoadCompleted(loadable, nowMs, durationMs);
            return;
        }
        currentError = (IOException) msg.obj;
        errorCount++;
        LoadErrorAction action = callback.onLoadError(loadable, nowMs, durationMs, currentError, errorCount);
        if (action.type == 3) {
            loader.tertiary = currentError;
        } else if (action.type != 2) {
            if (action.type == 1) {
                errorCount = 1;
            }
            long delayMs = action.retryDelayMs >= 0 ? action.retryDelayMs : Math.min((errorCount - 1) * 1000L, 5000L);
            // Runs again after delayMs, as the loader's current load.
            loader.secondary = this;
            sendEmptyMessageDelayed(MSG_START, delayMs);
        }
    }
}
