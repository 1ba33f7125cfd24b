/*
 * Runs one of many unrelated deferred actions from a single Runnable type. The int kind picks a
 * branch in run(), and payload is the one object that branch casts and acts on. Locking, where a
 * branch needs it, is on a lock or collection taken from the payload. Kind 18 hands off to
 * deliverEmojiFont. Kind 7 also builds more runnables, a TaskRunnable2 of kind 8 and a
 * TaskRunnable, and attaches them as future listeners, so one instance can schedule others.
 */
package com.elralor.sdk;

import androidx.work.impl.utils.futures.SettableFuture;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.RemoteException;
import android.os.Trace;
import android.util.Log;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.CoroutineWorker;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewsController;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Map;

/**
 * Final pair of branch selector and argument. The payload's runtime type must match what the
 * chosen kind casts to, or run() throws ClassCastException.
 */
public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object payload;

    /**
     * General constructor: the caller must pass a kind whose case expects the type of obj.
     */
    public TaskRunnable2(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Fixes kind 21 with the table names as payload. The SdkUtils argument is not stored.
     */
    public TaskRunnable2(SdkUtils sdkUtils, String[] strArr) {
        this.kind = 21;
        this.payload = strArr;
    }

    /**
     * Fixes kind 16 with the map entry as payload. The CallbackResult argument is not kept, so
     * only the entry's key drives run().
     */
    public TaskRunnable2(Map.Entry entry, CallbackResult result) {
        this.kind = 16;
        this.payload = entry;
    }

    // Loads the emoji font, builds its metadata and reports the outcome to the loader's callback.
    private final void deliverEmojiFont() {
        // A callback that is already null at this point means nobody waits for the result, so the
        // font is not fetched at all.
        FontMetadataLoader loader = (FontMetadataLoader) this.payload;
        synchronized (loader.lock) {
            if (loader.loadCallback == null) {
                return;
            }
        }
        // Any failure below, including a non-zero fetch result, reaches the outer catch, which
        // reports onFailed and then calls cleanUp.
        try {
            FontsContractCompat.FontInfo fontInfo = loader.fetchFontInfo();
            int resultCode = fontInfo.getResultCode();
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Result code 0 is the only value accepted. For example, a code of 1 becomes a
            // RuntimeException with the message "fetchFonts result is not OK. (1)".
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepo metadata;
            try {
                // Two trace sections open here and in MetadataRepo.create; each is ended by the
                // code that opened it, also when it fails.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontRequestEmojiCompatConfig.FontProviderHelper fontHelper = loader.fontHelper;
                Context context = loader.context;
                fontHelper.getClass();
                FontsContractCompat.FontInfo[] fonts = {fontInfo};
                // Both a Typeface and a memory-mapped buffer of the same font URI are needed,
                // because MetadataRepo.create reads the emoji metadata from the buffer.
                Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fonts, 0);
                ByteBuffer buffer = TypefaceCompatUtil.mmap(loader.context, null, fontInfo.getUri());
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                metadata = MetadataRepo.create(typeface, buffer);
            } catch (Throwable buildError) {
                Trace.endSection();
                throw buildError;
            }
            Trace.endSection();
            // The callback is read again under the lock, since it may have changed while the font
            // loaded. If it is null, the loaded metadata is dropped.
            synchronized (loader.lock) {
                EmojiCompat.MetadataRepoLoaderCallback callback = loader.loadCallback;
                if (callback != null) {
                    callback.onLoaded(metadata);
                }
            }
            loader.cleanUp();
        } catch (Throwable error) {
            synchronized (loader.lock) {
                EmojiCompat.MetadataRepoLoaderCallback callback = loader.loadCallback;
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
            loader.cleanUp();
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 28 each select a case. Every other value, negative ones included, falls to
        // the default branch.
        int kindValue = this.kind;
        // Value passed to LruCache2 when kind 7 registers the listener that cancels its tracking
        // job.
        int listenerExecutorKind = 3;
        // Argument for the ListenerEvent that kind 11 sends.
        int eventKind = 1;
        switch (kindValue) {
            case 0:
                // Each run counts down one tick under the lock, and a cancelled countdown is left
                // as it is. For example, remaining 3 becomes 2 and nothing else happens, while
                // remaining 1 becomes 0 and complete() runs.
                CountdownTask countdown = (CountdownTask) this.payload;
                synchronized (countdown.lock) {
                    if (!countdown.cancelled) {
                        long left = countdown.remaining - 1;
                        countdown.remaining = left;
                        if (left <= 0) {
                            // Remaining 0 becomes -1 here. The exception is stored as the failure
                            // rather than thrown, and complete() is not called.
                            if (left < 0) {
                                IllegalStateException illegalStateException = new IllegalStateException();
                                // Java monitors are reentrant, so entering the same lock again
                                // inside the outer block does not block.
                                synchronized (countdown.lock) {
                                    countdown.failure = illegalStateException;
                                }
                                return;
                            }
                            countdown.complete();
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 1:
                CarouselLayoutManager carousel = (CarouselLayoutManager) this.payload;
                // Setting the alignment again refreshes the keyline state (clears it and relayouts).
                carousel.setCarouselAlignment(carousel.getCarouselAlignment());
                return;
            case 2:
                ((ToggleController) this.payload).setToggled(true);
                return;
            case 3:
                // Runs the stored action and clears it afterwards, so a later run does nothing. If
                // the action throws, it stays stored because the clearing line is never reached.
                PendingRunnableHolder holder = (PendingRunnableHolder) this.payload;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Runnable runnable = holder.pendingAction;
                if (runnable != null) {
                    runnable.run();
                    holder.pendingAction = null;
                    return;
                }
                return;
            case 4:
                DeferredJob.runNow((DeferredJob) this.payload);
                return;
            case 5:
                // Releases one reference without any locking. The release callback fires only when
                // the count lands on exactly zero. A negative result throws with the count as the
                // message, so refCount 0 becomes -1 with the message "-1".
                RefCountedResource refCounted = (RefCountedResource) this.payload;
                int count = refCounted.refCount - 1;
                refCounted.refCount = count;
                if (count <= 0) {
                    if (count < 0) {
                        throw new IllegalStateException(String.valueOf(refCounted.refCount));
                    }
                    refCounted.releaseCallback.onReleased();
                    return;
                }
                return;
            case 6:
                ConnectivityEventHandler connectivityHandler = (ConnectivityEventHandler) this.payload;
                // Reports the active network's capabilities, converted by
                // CounterHolder.fromCapabilities, as a success event on the handler's sink.
                ConnectivityManager connectivityManager = (ConnectivityManager) connectivityHandler.connectivity.manager;
                connectivityHandler.eventSink.success(CounterHolder.fromCapabilities(connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork())));
                return;
            case 7:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.payload;
                Intrinsics.checkNotNullParameter(constraintTrackingWorker, "this$0");
                // If the worker's future is already cancelled, delegation is skipped and the
                // future is left untouched.
                if (constraintTrackingWorker.future.isCancelled()) {
                    return;
                }
                // The delegate worker's class name comes from the input data. A missing value or
                // one that is not a String is treated as null.
                Object argument = constraintTrackingWorker.getInputData().getKeyValueMap().get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                String className = argument instanceof String ? (String) argument : null;
                androidx.work.Logger logger = androidx.work.Logger.get();
                Intrinsics.checkNotNullExpressionValue(logger, "get()");
                // An absent or empty name fails the work at once, and no delegate is created.
                if (className == null || className.length() == 0) {
                    logger.error(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
                    SettableFuture resultFuture = constraintTrackingWorker.future;
                    Intrinsics.checkNotNullExpressionValue(resultFuture, "future");
                    resultFuture.set(new ListenableWorker.Result.Failure());
                    return;
                }
                WorkerFactory workerFactory = constraintTrackingWorker.getWorkerFactory();
                Context context = constraintTrackingWorker.getApplicationContext();
                WorkerParameters workerParameters = constraintTrackingWorker.workerParameters;
                workerFactory.getClass();
                // The delegate gets this worker's own parameters. It is stored before the null
                // check, so the field holds null when creation fails.
                ListenableWorker delegate = workerFactory.createWorkerWithDefaultFallback(context, className, workerParameters);
                constraintTrackingWorker.delegate = delegate;
                if (delegate == null) {
                    logger.debug(ConstraintTrackingWorker.TAG, "No worker to delegate to.");
                    SettableFuture resultFuture2 = constraintTrackingWorker.future;
                    Intrinsics.checkNotNullExpressionValue(resultFuture2, "future");
                    resultFuture2.set(new ListenableWorker.Result.Failure());
                    return;
                }
                WorkManagerImpl workManager = WorkManagerImpl.getInstance(constraintTrackingWorker.getApplicationContext());
                WorkSpecDao workSpecs = workManager.getWorkDatabase().workSpecDao();
                String uuid = constraintTrackingWorker.getId().toString();
                Intrinsics.checkNotNullExpressionValue(uuid, "id.toString()");
                // The spec is looked up by this worker's id. Without one there are no constraints
                // to check, so the work fails.
                WorkSpec workSpec = workSpecs.getWorkSpec(uuid);
                if (workSpec == null) {
                    SettableFuture resultFuture3 = constraintTrackingWorker.future;
                    Intrinsics.checkNotNullExpressionValue(resultFuture3, "future");
                    String tag = ConstraintTrackingWorker.TAG;
                    resultFuture3.set(new ListenableWorker.Result.Failure());
                    return;
                }
                Trackers trackers = workManager.getTrackers();
                Intrinsics.checkNotNullExpressionValue(trackers, "workManagerImpl.trackers");
                WorkConstraintsTracker constraintsChecker = new WorkConstraintsTracker(trackers);
                CoroutineDispatcher dispatcher = workManager.getWorkTaskExecutor().getTaskCoroutineDispatcher();
                Intrinsics.checkNotNullExpressionValue(dispatcher, "workManagerImpl.workTask\u2026r.taskCoroutineDispatcher");
                // The listen call starts a job that tracks the spec's constraints for this worker.
                // The kind 8 listener cancels that job when the future completes in any way, so
                // tracking ends with the work.
                Job job = WorkConstraintsTrackerKt.listen(constraintsChecker, workSpec, dispatcher, constraintTrackingWorker);
                constraintTrackingWorker.future.addListener(new TaskRunnable2(8, job), new LruCache2(listenerExecutorKind));
                // Constraints are checked right now. If any is unmet, the delegate is never
                // started and the result is Retry.
                if (!constraintsChecker.areAllConstraintsMet(workSpec)) {
                    logger.debug(ConstraintTrackingWorker.TAG, "Constraints not met for delegate " + className + ". Requesting retry.");
                    SettableFuture resultFuture4 = constraintTrackingWorker.future;
                    Intrinsics.checkNotNullExpressionValue(resultFuture4, "future");
                    resultFuture4.set(new ListenableWorker.Result.Retry());
                    return;
                }
                logger.debug(ConstraintTrackingWorker.TAG, "Constraints met for delegate " + className);
                try {
                    ListenableWorker startedDelegate = constraintTrackingWorker.delegate;
                    Intrinsics.checkNotNull(startedDelegate);
                    // startWork runs inside the try, so an exception thrown synchronously here
                    // goes to the catch below. A TaskRunnable holding this worker and the start
                    // future is attached as its listener on the background executor.
                    ListenableFuture startFuture = startedDelegate.startWork();
                    Intrinsics.checkNotNullExpressionValue(startFuture, "delegate!!.startWork()");
                    startFuture.addListener(new TaskRunnable(constraintTrackingWorker, 7, startFuture), constraintTrackingWorker.getBackgroundExecutor());
                    return;
                } catch (Throwable throwable) {
                    String logTag = ConstraintTrackingWorker.TAG;
                    String message = RecordProtocolUtil.concat3("Delegated worker ", className, " threw exception in startWork.");
                    logger.debug(logTag, message, throwable);
                    // Under the lock, a set areConstraintsUnmet turns the startWork exception into
                    // a retry; otherwise the work fails.
                    synchronized (constraintTrackingWorker.lock) {
                        if (constraintTrackingWorker.areConstraintsUnmet) {
                            logger.debug(logTag, "Constraints were unmet, Retrying.");
                            SettableFuture resultFuture5 = constraintTrackingWorker.future;
                            Intrinsics.checkNotNullExpressionValue(resultFuture5, "future");
                            resultFuture5.set(new ListenableWorker.Result.Retry());
                            return;
                        }
                        SettableFuture resultFuture6 = constraintTrackingWorker.future;
                        Intrinsics.checkNotNullExpressionValue(resultFuture6, "future");
                        resultFuture6.set(new ListenableWorker.Result.Failure());
                        return;
                    }
                }
            case 8:
                ((Job) this.payload).cancel(null);
                return;
            case 9:
                CoroutineWorker coroutineWorker = (CoroutineWorker) this.payload;
                // The job is cancelled only when the result future was cancelled; any other state
                // leaves it running.
                if (coroutineWorker.getFuture$work_runtime_release().isCancelled()) {
                    coroutineWorker.getJob$work_runtime_release().cancel(null);
                    return;
                }
                return;
            case 10:
                // The queue is drained from the head, and the runner's fields are read again on
                // every pass. Draining stops once the queue is empty or blocker is non-null, which
                // is checked before each entry, so a blocker set while one runnable runs halts the
                // rest. An entry is removed only after it runs, so one that throws stays at the
                // head.
                while (true) {
                    QueuedRunner runner = (QueuedRunner) this.payload;
                    ArrayList pending = runner.queue;
                    if (pending.isEmpty() || runner.blocker != null) {
                        return;
                    }
                    ((RunnableHolder) pending.get(0)).runnable.run();
                    pending.remove(0);
                }
            case 11:
                PlaybackEventCollector collector = (PlaybackEventCollector) this.payload;
                // Sends event 1028 with a ListenerEvent built from 1 at the current event time,
                // and only then releases the listeners, so the event goes out while they are still
                // held.
                collector.sendEvent(collector.currentEventTime(), 1028, new ListenerEvent(eventKind));
                collector.listeners.release();
                return;
            case 12:
                IdleWatcher watcher = (IdleWatcher) this.payload;
                long idle = watcher.idleTime;
                // idleTime is compared with 300000. For example, 299999 does nothing, while 300000
                // marks the key handler's target expired and resets idleTime to 0, so counting
                // starts over.
                if (idle >= 300000) {
                    KeyHandler keyHandler = watcher.keyHandler;
                    ((WatchState) keyHandler.target).expired = true;
                    watcher.idleTime = 0L;
                    return;
                }
                return;
            case 13:
                ObjectHolder objectHolder = (ObjectHolder) this.payload;
                Intrinsics.checkNotNullParameter(objectHolder, "$seekCancelLambda");
                // The seek-cancel function is invoked only when the holder has one. A null value
                // means there is nothing to cancel.
                kotlin.jvm.functions.Function0 seekCancel = (kotlin.jvm.functions.Function0) objectHolder.value;
                if (seekCancel != null) {
                    seekCancel.invoke();
                    return;
                }
                return;
            case 14:
                ViewUtils3.setVisibility2(4, (ArrayList) this.payload);
                return;
            case 15:
                DropdownController dropdownController = (DropdownController) this.payload;
                // Reads the popup state from the auto-complete view and copies it both through
                // setPopupShowing and into the dismissed flag, so the two agree after this run.
                boolean popupShowing = dropdownController.autoCompleteView.isPopupShowing();
                dropdownController.setPopupShowing(popupShowing);
                dropdownController.dismissed = popupShowing;
                return;
            case 16:
                // The state held by the map key's StateHolder decides. When it is not enabled,
                // nothing happens, and otherwise its getScanCallback result is used as a
                // FirebaseMessaging instance.
                BleClient autoInit = ((StateHolder) ((Map.Entry) this.payload).getKey()).state;
                if (autoInit.isEnabled()) {
                    TokenStore store = FirebaseMessaging.l;
                    ((FirebaseMessaging) autoInit.getScanCallback()).k();
                    return;
                }
                return;
            case 17:
                ((MethodChannel.Result) this.payload).notImplemented();
                return;
            case 18:
                deliverEmojiFont();
                return;
            case 19:
                HealthServiceBinder binder = (HealthServiceBinder) this.payload;
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // Sends the current foreground state to the proxy. A RemoteException from that
                    // call is logged with its message and not rethrown.
                    boolean inForeground = IntModUtil.isAppInForeground();
                    ((HealthServiceProxy) binder).setInForeground(inForeground);
                    return;
                } catch (RemoteException e) {
                    Log.e("ZI", "HealthDataSdkService#getIsInForeground failed: " + e.getMessage());
                    return;
                }
            case 20:
                ((BH) this.payload).p();
                return;
            case 21:
                String[] tables = (String[]) this.payload;
                Intrinsics.checkNotNullParameter(null, "this$0");
                Intrinsics.checkNotNullParameter(tables, "$tables");
                throw new NullPointerException();
            case 22:
                PlatformViewsController.c((PlatformViewsController) this.payload);
                return;
            case 23:
                ProcessLifecycleOwner processLifecycleOwner2 = (ProcessLifecycleOwner) this.payload;
                // ON_PAUSE is dispatched only when no activity is resumed. ON_STOP follows only when
                // none is started either and the pause was sent, so a pause always comes before a
                // stop.
                processLifecycleOwner2.dispatchPauseIfNeeded$lifecycle_process_release();
                processLifecycleOwner2.dispatchStopIfNeeded$lifecycle_process_release();
                return;
            case 24:
                ((DeferredUpdater) this.payload).flush();
                return;
            case 25:
                ((HandlerThread) this.payload).quit();
                return;
            case 26:
                SharedPreferencesQueue preferencesQueue = (SharedPreferencesQueue) this.payload;
                // Holds the queue's lock while its entries are joined and written, so no entry
                // changes mid-join. Each entry is followed by the separator, so entries "a" and
                // "b" with "," give "a,b,". commit writes synchronously while the lock is still
                // held.
                synchronized ((ArrayDeque) preferencesQueue.queue) {
                    SharedPreferences.Editor editor = ((SharedPreferences) preferencesQueue.preferences).edit();
                    String key = (String) preferencesQueue.key;
                    StringBuilder builder = new StringBuilder();
                    for (String entry : (ArrayDeque<String>) preferencesQueue.queue) {
                        builder.append(entry);
                        builder.append((String) preferencesQueue.separator);
                    }
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            case 27:
                SheetSettler settler = (SheetSettler) this.payload;
                // posted is cleared before any other work, so the flag is false again even when
                // settling continues below.
                settler.posted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settler.behavior;
                // Material keeps SideSheetBehavior's getViewDragHelper() and setStateInternal(int)
                // package-private.
                androidx.customview.widget.ViewDragHelper dragHelper = (androidx.customview.widget.ViewDragHelper) LibraryMembers.call(sideSheetBehavior, "getViewDragHelper");
                // While the drag helper is still settling, settling continues toward targetState;
                // once it stops, the state is applied only while the sheet is settling (state 2).
                if (dragHelper == null || !dragHelper.continueSettling(true)) {
                    if (sideSheetBehavior.getState() == 2) {
                        LibraryMembers.call(sideSheetBehavior, "setStateInternal", int.class, settler.targetState);
                        return;
                    }
                    return;
                }
                // The drag helper is still moving, so settle is called again with the same target
                // state.
                settler.settle(settler.targetState);
                return;
            case 28:
                ((PendingQueue) this.payload).drain();
                return;
            default:
                ((TextInputLayout) this.payload).getEditText().requestLayout();
                return;
        }
    }
}
