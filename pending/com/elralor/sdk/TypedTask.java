package com.elralor.sdk;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import io.sentry.ISentryExecutorService;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.backpressure.IBackpressureMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TypedTask implements Runnable, IBackpressureMonitor {
    public final int kind;
    public final Object target;
    public int value;

    public TypedTask(Object obj, int i, int kind) {
        this.kind = kind;
        this.target = obj;
        this.value = i;
    }

    public TypedTask(List list, int i, Throwable th) {
        this.kind = 1;
        ListItem.requireNonNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.value = i;
    }

    public TypedTask(SentryOptions options) {
        this.kind = 8;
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
                obj = ((ValueHolder2) this.target).value;
                if (obj != null) {
                    ((ListItem) obj).dispatch(this.value);
                    return;
                }
                break;
            case 1:
                ArrayList callbacks = (ArrayList) this.target;
                int count = callbacks.size();
                int loadState = this.value;
                int index = 0;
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
                if (recyclerView.u) {
                    return;
                } else {
                    RecyclerLayoutManager layoutManager = recyclerView.l;
                    if (layoutManager == null) {
                        Log.e("RecyclerView", "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument.");
                    } else {
                        layoutManager.smoothScrollToIndex(recyclerView, this.value);
                    }
                    return;
                }
            case 3:
                ((SystemForegroundService) this.target).e.cancel(this.value);
            return;
            case 4:
                DeviceCommand2 command = (DeviceCommand2)this.target;

                synchronized(command.session.stateLock) {
                    DeviceLink link = command.session;
                    DeviceStateCallback callback = link.stateCallback;
                    if (callback != null) {
                        callback.onStateChanged(this.value, link.lastResult);
                    } else {
                        Logger2.log("", link.label, "notifyState",
                                "mOnDeviceStateChangeCallback is null");
                    }

                    return;
                }
            case 5:
                int status = this.value;
                ErrorInfoReporter error = AlphaUtil.errorFor(status);
                ((ConnectCallback2)this.target).onResult(null, 0, null, error);
                return;
            case 6:
                status = this.value;
                ((ConnectCallback2) ((Map.Entry)this.target).getKey()).onResult(null, 0, null,
                        AlphaUtil.errorFor( status ));
                return;
            case 7:
                ((StatusReceiver)this.target).onStatus( this.value );
                return;
            default:
                if (io.sentry.C.a.h()) {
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
                ISentryExecutorService executorService = ((SentryOptions)this.target).getExecutorService();
                if (!executorService.isClosed()) {
                    executorService.t(10000, this);
                }
        }
    }

    @Override
    public void start() {
        ISentryExecutorService executorService = ((SentryOptions)this.target).getExecutorService();
        if (!executorService.isClosed()) {
            executorService.t(500, this);
        }
    }
}
