/*
 * A Runnable that performs one of several small jobs chosen by kind, with target as the object
 * acted on and value as the int argument. Kind 8, or any kind not otherwise handled, is a Sentry
 * backpressure monitor. It checks health, adjusts a downsample factor and reschedules itself,
 * while start schedules the first run and close cancels the latest one. The other kinds run once
 * each time run is called.
 */
package com.elralor.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import io.sentry.ISentryExecutorService;
import io.sentry.ScopesAdapter;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.backpressure.IBackpressureMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Future;

public final class TypedTask implements Runnable, IBackpressureMonitor {
    /**
     * Selects the branch in run. Kinds 0 to 7 each have their own case, and any other value runs
     * the health check.
     */
    public final int kind;
    public final Object target;
    /**
     * The int argument of the job. For the health check it is the current downsample factor, kept
     * between 0 and 10.
     */
    public int value;
    /** The health check scheduled last (the Sentry backpressure monitor, kind 8). */
    public Future<?> latestScheduledRun;

    public TypedTask(Object obj, int i, int kind) {
        this.kind = kind;
        this.target = obj;
        this.value = i;
    }

    /**
     * The callbacks are copied, so later changes to the caller's list do not affect the run. A
     * null list throws NullPointerException with the given message.
     */
    public TypedTask(List list, int i, Throwable th) {
        this.kind = 1;
        Objects.requireNonNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.value = i;
    }

    public TypedTask(SentryOptions options) {
        this.kind = 8;
        // The health check starts at factor 0, meaning no downsampling.
        this.value = 0;
        this.target = options;
    }

    public TypedTask(DeviceCommand2 command, int code, int value) {
        this.kind = 4;
        this.target = command;
        this.value = value;
    }

    @Override
    public int getDownsampleFactor() {
        return this.value;
    }

    @Override
    public final void run() {
        Object obj;
        switch (this.kind) {
            case 0:
                // The value is dispatched only if the holder currently has a target. With none,
                // nothing happens.
                obj = ((ValueHolder2) this.target).value;
                if (obj != null) {
                    ((IntDispatcher) obj).dispatch(this.value);
                    return;
                }
                break;
            case 1:
                ArrayList callbacks = (ArrayList) this.target;
                int count = callbacks.size();
                int loadState = this.value;
                int index = 0;
                // Value 1 calls onInitialized on each callback in list order, and any other value
                // calls onFailed on each. For example, value 0 with two callbacks gives two
                // onFailed calls.
                if (loadState != 1) {
                    while (index < count) {
                        ((InitListener) callbacks.get(index)).onFailed();
                        index++;
                    }
                    return;
                } else {
                    while (index < count) {
                        ((InitListener) callbacks.get(index)).onInitialized();
                        index++;
                    }
                    return;
                }
            case 2:
                RecyclerView recyclerView = ((RecyclerHolder) this.target).recyclerView;
                // While layout is suppressed, the scroll request is dropped. Without a layout
                // manager the request is logged and dropped.
                if (recyclerView.isLayoutSuppressed()) {
                    return;
                } else {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else {
                        recyclerView.smoothScrollToPosition(this.value);
                    }
                    return;
                }
            case 3:
                ((NotificationManager) ((SystemForegroundService) this.target).getSystemService(Context.NOTIFICATION_SERVICE)).cancel(this.value);
            return;
            case 4:
                DeviceCommand2 command = (DeviceCommand2)this.target;

                // The state callback and the last result are read while holding the session's
                // state lock. A missing callback is only logged.
                synchronized(command.session.stateLock) {
                    DeviceLink link = command.session;
                    ConfigLocationHandler callback = link.bleListener;
                    if (callback != null) {
                        callback.notifyState(this.value, link.lastResult);
                    } else {
                        Logger2.log("", link.label, "notifyState",
                                "mOnDeviceStateChangeCallback is null");
                    }

                    return;
                }
            case 5:
                int status = this.value;
                // Reports a failure: the status code becomes an error object, and every other
                // result argument is null or 0.
                ErrorInfoReporter error = BleResultFactory.create(status);
                ((ConnectCallback2)this.target).onResult(null, 0, null, error);
                return;
            case 6:
                status = this.value;
                ((ConnectCallback2) ((Map.Entry)this.target).getKey()).onResult(null, 0, null,
                        BleResultFactory.create( status ));
                return;
            case 7:
                ((StatusReceiver)this.target).onStatus( this.value );
                return;
            default:
                // A healthy check resets the factor to 0, logging only if it had been raised. An
                // unhealthy check raises it by 1, up to 10, and logs each rise. For example, four
                // unhealthy checks in a row take it from 0 to 4, and one healthy check drops it
                // back to 0.
                if (ScopesAdapter.getInstance().isHealthy()) {
                    if (this.value > 0) {
                        ((SentryOptions)this.target).getLogger().log(SentryLevel.DEBUG, "Health check positive, reverting to normal sampling.");
                    }
                    this.value = 0;
                } else {
                    int factor = this.value;
                    if (factor < 10) {
                        this.value = factor + 1;
                        ((SentryOptions)this.target).getLogger().log(SentryLevel.DEBUG, "Health check negative, downsampling with a factor of %d", this.value);
                    }
                }
                // After each check the next one is scheduled 10000 ms later unless the executor is
                // closed. The newest Future is kept so close can act on it.
                ISentryExecutorService executorService = ((SentryOptions)this.target).getExecutorService();
                if (!executorService.isClosed()) {
                    this.latestScheduledRun = executorService.schedule(this, 10000);
                }
        }
    }

    @Override
    public void start() {
        ISentryExecutorService executorService = ((SentryOptions)this.target).getExecutorService();
        if (!executorService.isClosed()) {
            // The first health check runs 500 ms after start, unless the executor is already
            // closed.
            this.latestScheduledRun = executorService.schedule(this, 500);
        }
    }

    /** Cancels the health check scheduled last, if any. */
    @Override
    public void close() {
        Future<?> scheduled = this.latestScheduledRun;
        if (scheduled != null) {
            scheduled.cancel(true);
        }
    }
}
