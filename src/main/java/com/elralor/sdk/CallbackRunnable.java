/*
 * Packs one of three deferred callbacks into a Runnable, with kind choosing what run does. Kind 0
 * moves a piece of work into a foreground service and always finishes the given SettableFuture,
 * either with null or with the thrown error. Kinds 1 and 2 hand a result Bundle and
 * OperationResult to a SerializableHolder's wrapped handler, with trace logging before and after.
 * The five untyped slots mean different things for each kind, so run casts them per branch.
 */
package com.elralor.sdk;

import androidx.work.ForegroundInfo;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;
import androidx.work.impl.utils.futures.SettableFuture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

public final class CallbackRunnable implements Runnable {
    /**
     * 0 for foreground start, 1 for a finished vital read, anything else for the post-setting
     * report; each constructor sets it.
     */
    public final int kind;
    public final Object owner;
    /**
     * Kind 0 puts the future here, kind 1 the holder, and kind 2 the OperationResult.
     */
    public final Object callback;
    /**
     * Kind 0 puts the work UUID here, kind 1 the OperationResult, and kind 2 the Bundle.
     */
    public final Object value;
    /**
     * Kind 0 puts the ForegroundInfo here, kind 1 the Bundle, and kind 2 the holder.
     */
    public final Object extra;
    public final Object info;

    // Reports a finished vital data read
    public CallbackRunnable(DeviceEventHandler handler, SerializableHolder callback, ArrayList changed, OperationResult code, Bundle data, DeviceInfo3 info) {
        this.kind = 1;
        this.owner = handler;
        this.callback = callback;
        this.value = code;
        this.extra = data;
        this.info = info;
    }

    // Reports vital data after a device setting was applied
    public CallbackRunnable(DeviceEventHandler handler, Boolean isVital, OperationResult code, Bundle data, SerializableHolder callback, DeviceInfo3 info) {
        // Slots are filled in a different order than for kind 1, which is why the default branch
        // of run reads the holder from extra.
        this.kind = 2;
        this.owner = handler;
        this.callback = code;
        this.value = data;
        this.extra = callback;
        this.info = info;
    }

    // Moves the given work into a foreground service
    public CallbackRunnable(WorkEnvironment environment, SettableFuture future, UUID uuid, ForegroundInfo foreground, Context context) {
        this.kind = 0;
        this.owner = environment;
        this.callback = future;
        this.value = uuid;
        this.extra = foreground;
        this.info = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SettableFuture future = (SettableFuture) this.callback;
                try {
                    // nothing to start once the future was cancelled
                    if (!future.isCancelled()) {
                        String wsId = ((UUID) this.value).toString();
                        WorkSpec workSpec = ((WorkEnvironment) this.owner).workSpecs.getWorkSpec(wsId);
                        // A work spec that is gone or already finished can no longer move to the
                        // foreground; the throw is caught below and delivered through the future,
                        // not to the caller of run.
                        if (workSpec == null || workSpec.state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((WorkEnvironment) this.owner).foregroundProcessor.startForeground(wsId, (ForegroundInfo) this.extra);
                        // The intent carries the spec's generational id, so the dispatcher targets
                        // this run of the work and not an older one with the same id.
                        Intent intent = SystemForegroundDispatcher.createStartForegroundIntent((Context) this.info, WorkSpecKt.generationalId(workSpec), (ForegroundInfo) this.extra);
                        ((Context) this.info).startService(intent);
                    }

                    future.set(null);
                } catch (Throwable throwable) {
                    future.setException(throwable);
                }
                return;
            }
            case 1: {
                SerializableHolder callback = (SerializableHolder) this.callback;
                OgscDevice device = ((DeviceEventHandler) this.owner).session;
                // Without a holder no result is delivered; only a warning is logged.
                if (callback == null) {
                    Logger2.logWarning("[OGSC]", device.tag, "onFinishReadMeasurement", "callback is null.");
                    return;
                }

                String tag = device.tag;
                OperationResult result = (OperationResult) this.value;
                Logger2.logTrace("[OGSC]", tag, "callback.onGetVitalDataCompleted", 1,
                        this.info, ",", true, ",", result);

                tag = device.tag;
                // Builds a text with both counters, for example
                // VitalDataCount=5,LostVitalDataCount=1, which is posted with the current time to
                // the logger's handler.
                String counts = Logger2.concat(4, "VitalDataCount=", device.vitalDataCount, ",LostVitalDataCount=", device.vitalDataErrorCount);
                String message = Logger2.formatMessage("[OGSC]", tag, "callback.onGetVitalDataCompleted");
                Calendar now = Calendar.getInstance();
                Logger2.getHandler().post(new LogRunnable(message, counts, now, 0));

                // true marks this as a direct vital data read; the kind 2 branch passes false for
                // the same handler.
                callback.wrapped.handleResponse((Bundle) this.extra, true, result);

                tag = device.tag;
                Logger2.logTrace("[OGSC]", tag, "callback.onGetVitalDataCompleted", 2);
                return;
            }
            default: {
                DeviceEventHandler handler = (DeviceEventHandler) this.owner;
                SerializableHolder callback = (SerializableHolder) this.extra;
                OgscDevice device = handler.session;
                if (callback != null) {
                    String tag = device.tag;
                    OperationResult result = (OperationResult) this.callback;
                    Logger2.logTrace("[OGSC]", tag, "onSetDeviceSetting:callback.onGetVitalDataCompleted", 1,
                            this.info, ",", false, ",", result);

                    callback.wrapped.handleResponse((Bundle) this.value, false, result);

                    tag = device.tag;
                    Logger2.logTrace("[OGSC]", tag, "onSetDeviceSetting:callback.onGetVitalDataCompleted", 2);
                } else {
                    Logger2.logWarning("[OGSC]", device.tag, "onSetDeviceSetting", "callback is null.");
                }
            }
        }
    }
}
