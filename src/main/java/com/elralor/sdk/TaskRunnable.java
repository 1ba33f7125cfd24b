/*
 * Packs one deferred action into a Runnable: a target, a payload and an action code, where run
 * switches on the code and casts both objects to the types that case needs, so a code that does
 * not match the stored objects fails with ClassCastException only when run executes. The cases
 * cover media3 audio, playback and message callbacks, WorkManager constraint tracking, Crashlytics
 * keys and exception reports, lazy provider wiring, registry refreshes, thread setup before
 * running another Runnable, and completing futures from callables. Four private helpers hold the
 * longer cases 10, 13, 15 and 21 and are reached only from run. Several cases lock the object they
 * change, so the change and the callbacks that follow happen under one monitor.
 */
package com.elralor.sdk;

import androidx.media3.common.Timeline;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.PlayerMessage;
import androidx.work.impl.utils.futures.SettableFuture;

import kotlin.jvm.internal.Intrinsics;

import android.app.job.JobParameters;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.work.ListenableWorker;
import androidx.work.impl.constraints.ConstraintListener;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import com.google.common.util.concurrent.ListenableFuture;

import com.elralor.sdk.api.fall_detection.ActivityLevelData;
import com.elralor.sdk.internal.MeasurementInfo;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;
import com.elralor.sdk.session.DevelopmentListener;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;
import io.flutter.plugins.firebase.crashlytics.FlutterError;
import io.flutter.plugins.webviewflutter.JavaScriptChannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicMarkableReference;

public final class TaskRunnable implements Runnable {
    /**
     * Data handed to the case; for 17 the Rect, for 27 the CompletionSource, for 19 a Holder
     * wrapping one.
     */
    public final Object payload;
    /**
     * Object the case acts on; for 17 the View to clip, for 19 and 27 the Callable to run.
     */
    public final Object target;

    /**
     * Selects the case in run; codes 0 to 28 each have a branch, and any other value runs the
     * JobInfoSchedulerService branch.
     */
    public final int action;

    /**
     * Generic constructor; the caller must pair the action code with a target and payload of the
     * types that case casts to.
     */
    public TaskRunnable(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes action 17 and stores the view and rect; the helper argument is not kept, since case 17
     * calls ViewClipHelper statically.
     */
    public TaskRunnable(ViewClipHelper helper, View view, Rect rect) {
        this.action = 17;
        this.target = view;
        this.payload = rect;
    }

    /**
     * Case 21: hands a media3 PlayerMessage to its target on the current thread with the message's
     * type and payload. The finally block marks it processed even when handling throws, and an
     * ExoPlaybackException is logged and rethrown as a RuntimeException.
     */
    private final void deliverMessage() {
        PlayerMessage queuedMessage = (PlayerMessage) this.payload;
        // Dereferences target so a null target fails before the message is delivered.
        this.target.getClass();
        try {
            // lets the checked exception be caught below
            if (false) {
                throw (ExoPlaybackException) null;
            }
            synchronized (queuedMessage) {
            }
            try {
                queuedMessage.getTarget().handleMessage(queuedMessage.getType(), queuedMessage.getPayload());
            } finally {
                queuedMessage.markAsProcessed(true);
            }
        } catch (ExoPlaybackException e) {
            androidx.media3.common.util.Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Case 13: moves the entry from pending to active, drops its id mapping when it has no state,
     * no holder, or an inactive source, then refreshes the entry followed by every entry that was
     * active before it was added. All of this runs under the registry monitor.
     */
    private final void refreshSets() {
        StateRegistry registry = (StateRegistry) this.target;
        RegistryEntry entry = (RegistryEntry) this.payload;
        synchronized (registry) {
            // The copy is taken before the add, so the new entry is refreshed twice only if it was
            // already active.
            HashSet hashSet = new HashSet((HashSet) registry.activeEntries);
            ((HashSet) registry.pendingEntries).remove(entry);
            ((HashSet) registry.activeEntries).add(entry);
            EntryState state = entry.state;
            Holder holder = null;
            // holder is assigned inside the condition; the id is removed when the state or holder
            // is missing or the source reports inactive.
            if (state == null || (holder = state.holder) == null || !((StateSource) holder.value).isActive()) {
                EntryState state2 = entry.state;
                // The id is read again because state may be null; a null id skips the removal.
                if ((state2 != null ? state2.id() : null) != null) {
                    HashMap entriesById = (HashMap) registry.entriesById;
                    EntryState state3 = entry.state;
                    entriesById.remove(state3 != null ? state3.id() : null);
                }
            }
            registry.refresh(entry);
            Iterator it = hashSet.iterator();
            while (it.hasNext()) {
                registry.refresh((RegistryEntry) it.next());
            }
        }
    }

    /**
     * Case 15: removes the listener while locking the set itself; removing an absent listener
     * leaves the set unchanged.
     */
    private final void removeListener() {
        CounterHolder counterHolder = (CounterHolder) this.target;
        TrackedListener trackedListener = (TrackedListener) this.payload;
        synchronized (((HashSet) counterHolder.listeners)) {
            ((HashSet) counterHolder.listeners).remove(trackedListener);
        }
    }

    /**
     * Case 10: passes the string through StringTrimmer.trim with a limit of 1024, stores it in the
     * AtomicMarkableReference with its mark set, and then enqueues a QueuedAction on the tracker's
     * serial executor. An equal value returns early, so nothing is queued.
     */
    private final void updateCachedValue() {
        CrashReporterCore core = (CrashReporterCore) this.target;
        String str = (String) this.payload;
        BleClient metadata = core.controller.metadata;
        String trimmed = StringTrimmer.trim(1024, str);
        AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) metadata.valueRef;
        synchronized (atomicMarkableReference) {
            String current = (String) ((AtomicMarkableReference) metadata.valueRef).getReference();
            // Null-aware comparison: null equals only null, so a null after a null is also treated
            // as unchanged.
            if (trimmed == null ? current == null : trimmed.equals(current)) {
                return;
            }
            ((AtomicMarkableReference) metadata.valueRef).set(trimmed, true);
        }
        ((SerialExecutor) ((AnalyticsTracker) metadata.tracker).executor).enqueue(new QueuedAction(0, metadata));
    }

    @Override
    public final void run() {
        // Starts true and is cleared in case 20 when the update does not move the playback
        // position.
        boolean positionChanged = true;
        switch (this.action) {
            case 0:
                EventDispatcher2 eventDispatcher2 = (EventDispatcher2) this.target;
                DecoderCounters counters = (DecoderCounters) this.payload;
                // Synchronizes with writers of counters before the event is sent.
                counters.ensureUpdated();
                ((AudioRendererEventListener) eventDispatcher2.listener).onAudioDisabled(counters);
                return;
            case 1:
                DevelopmentDispatcher dispatcher = (DevelopmentDispatcher) this.target;
                LoadAllDataAction dataAction = (LoadAllDataAction) this.payload;
                // Looks up the event type in EventTypeSwitchMap; indexes 1 to 5 each call one
                // listener method with the data cast to that type, and any other index sends
                // nothing.
                int eventIndex = EventTypeSwitchMap.$SwitchMap$com$elralor$sdk$EventType[((EventType) dataAction.first).ordinal()];
                DevelopmentListener listener = (DevelopmentListener) dispatcher.listener;
                Object data = dataAction.second;
                switch (eventIndex) {
                    case 1:
                        listener.onSNRData((SNRData) data);
                        return;
                    case 2:
                        listener.onPAIData((PAIData) data);
                        return;
                    case 3:
                        listener.onAmbienceData((AmbienceData) data);
                        return;
                    case 4:
                        listener.onMeasurementInfo((MeasurementInfo) data);
                        return;
                    case 5:
                        listener.onActivityLevelData((ActivityLevelData) data);
                        return;
                    default:
                        return;
                }
            case 2:
                BackInvokerBridge._access$addObserverForBackInvoker((androidx.activity.ComponentActivity) this.target, (androidx.activity.OnBackPressedDispatcher) this.payload);
                return;
            case 3:
                DeferredProvider deferredProvider = (DeferredProvider) this.target;
                Provider2 provider2 = (Provider2) this.payload;
                // provide may run only once: a delegate other than EMPTY means it already ran, and
                // a second call throws.
                if (deferredProvider.delegate != DeferredProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler providerHandler;
                // The handler is taken and cleared under the lock but called after the lock is
                // released, so onProvided runs outside the monitor with the new delegate already
                // stored.
                synchronized (deferredProvider) {
                    providerHandler = deferredProvider.handler;
                    deferredProvider.handler = null;
                    deferredProvider.delegate = provider2;
                }
                providerHandler.onProvided(provider2);
                return;
            case 4:
                LazyProviderSet lazySet = (LazyProviderSet) this.target;
                Provider2 provider22 = (Provider2) this.payload;
                synchronized (lazySet) {
                    // Before values exists the provider is queued unresolved in pending;
                    // afterwards it is resolved at once with get() and its result added.
                    if (lazySet.values == null) {
                        lazySet.pending.add(provider22);
                    } else {
                        lazySet.values.add(provider22.get());
                    }
                }
                return;
            case 5:
                ((ResultPoster) this.target).result.success((ArrayList) this.payload);
                return;
            case 6:
                List list = (List) this.target;
                // Intrinsics checks throw NullPointerException naming the parameter when list or
                // tracker is null.
                Intrinsics.checkNotNullParameter(list, "$listenersList");
                ConstraintTracker tracker = (ConstraintTracker) this.payload;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                Iterator it = list.iterator();
                // getState is called again for each listener, so every listener gets the tracker's
                // state as read at its own turn.
                while (it.hasNext()) {
                    ((ConstraintListener) it.next()).onConstraintChanged(tracker.getState());
                }
                return;
            case 7:
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.target;
                ListenableFuture innerFuture = (ListenableFuture) this.payload;
                Intrinsics.checkNotNullParameter(worker, "this$0");
                // If the constraints went unmet, the future is completed with a retry result
                // instead of following innerFuture.
                synchronized (worker.lock) {
                    if (worker.areConstraintsUnmet) {
                        SettableFuture future = worker.future;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        String tag = ConstraintTrackingWorker.TAG;
                        future.set(new ListenableWorker.Result.Retry());
                    } else {
                        worker.future.setFuture(innerFuture);
                    }
                }
                return;
            case 8:
                ((CrashReportController) this.target).putFlag((String) this.payload, Boolean.FALSE);
                return;
            case 9:
                CrashReporterCore owner = (CrashReporterCore) this.target;
                CrashReportController controller = owner.controller;
                ConnectionSettings connectionSettings = owner.counters;
                // The recorded and dropped counters are written as internal keys before the
                // exception is handled, so the report carries their counts at this moment.
                controller.setInternalKey("com.crashlytics.on-demand.recorded-exceptions", Integer.toString(((AtomicInteger) connectionSettings.recorded).get()));
                owner.controller.setInternalKey("com.crashlytics.on-demand.dropped-exceptions", Integer.toString(((AtomicInteger) connectionSettings.dropped).get()));
                CrashReportController controller2 = owner.controller;
                Thread currentThread = Thread.currentThread();
                DataCollector2 dataCollector2 = controller2.settingsProvider;
                // Without a settings provider the Flutter error is only logged as a warning and is
                // not handled.
                if (dataCollector2 == null) {
                    Log.w("FirebaseCrashlytics", "settingsProvider not set", null);
                    return;
                } else {
                    controller2.handleException(dataCollector2, currentThread, (FlutterError) this.payload, true);
                    return;
                }
            case 10:
                updateCachedValue();
                return;
            case 11:
                // Sets this thread's priority and, when a policy is given, its StrictMode policy,
                // then runs the wrapped Runnable under both.
                android.os.Process.setThreadPriority(((ThreadSettings) this.target).priority);
                StrictMode.ThreadPolicy threadPolicy = ((ThreadSettings) this.target).threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                ((Runnable) this.payload).run();
                return;
            case 12:
                RegistryEntry registryEntry = (RegistryEntry) this.target;
                registryEntry.getClass();
                EntryState entryState = (EntryState) this.payload;
                // onApply runs before the new state is stored and onUpdate after it, so onUpdate
                // sees the new state.
                entryState.onApply.run();
                registryEntry.state = entryState;
                registryEntry.onUpdate.run();
                return;
            case 13:
                refreshSets();
                return;
            case 14:
                MedKitSignatureUtil medKitSignatureUtil = (MedKitSignatureUtil) this.payload;
                RendererComponent renderer = (RendererComponent) ((ValueHolder2) this.target).value;
                EventDispatcher2 eventDispatcher22 = renderer.eventDispatcher;
                Handler handler = (Handler) eventDispatcher22.handler;
                if (handler != null) {
                    // Posts the event to the dispatcher's handler; with no handler the event is
                    // dropped.
                    handler.post(new DispatchRunnable(eventDispatcher22, medKitSignatureUtil, 2));
                    return;
                }
                return;
            case 15:
                removeListener();
                return;
            case 16:
                UriLoader uriLoader = (UriLoader) this.target;
                // Clears the pending flag first, then loads the uri on this thread.
                uriLoader.pending = false;
                uriLoader.load((Uri) this.payload);
                return;
            case 17:
                Rect rect = (Rect) this.payload;
                ViewClipHelper.applyRect((View) this.target, rect);
                return;
            case 18:
                androidx.fragment.app.g effectsController = (androidx.fragment.app.g) this.target;
                Intrinsics.checkNotNullParameter(effectsController, "this$0");
                ViewGroup container = (ViewGroup) this.payload;
                Intrinsics.checkNotNullParameter(container, "$container");
                // Applies each pending operation's state to its view inside the container;
                // operations whose view is null are skipped.
                Iterator it2 = effectsController.c.iterator();
                while (it2.hasNext()) {
                    androidx.fragment.app.E operation = ((PendingOperation) it2.next()).operation;
                    View view = operation.c.getView();
                    if (view != null) {
                        ArgChecks.applyState(operation.a, view, container);
                    }
                }
                return;
            case 19:
                Callable callable = (Callable) this.target;
                CompletionSource callableFuture = (CompletionSource) ((Holder) this.payload).value;
                // The callable's result, or the exception it throws, completes the
                // CompletionSource held in the payload Holder; exceptions do not escape run.
                try {
                    callableFuture.complete(callable.call());
                    return;
                } catch (Exception e2) {
                    callableFuture.setException(e2);
                    return;
                }
            case 20:
                PlayerImpl player = (PlayerImpl) this.target;
                PlaybackUpdate update = (PlaybackUpdate) this.payload;
                // Each update acknowledges ackCount pending operations, and its state is applied
                // only when the count reaches zero. Example: with 3 pending, an update
                // acknowledging 2 leaves 1 and applies nothing; the next acknowledging 1 brings it
                // to 0 and applies that update.
                player.pendingAcks -= update.ackCount;
                // A discontinuity from any update in the batch is remembered, and the latest
                // reason replaces earlier ones.
                if (update.hasDiscontinuity) {
                    player.discontinuityReason = update.discontinuityReason;
                    player.hasDiscontinuity = true;
                }
                if (player.pendingAcks == 0) {
                    Timeline timeline = ((PlaybackState) update.state).timeline;
                    // Going from a non-empty timeline to an empty one resets the masked index to
                    // -1 and the masked position to 0.
                    if (!player.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                        player.maskIndex = -1;
                        player.maskPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        // The timeline is cast to ConcatTimeline, and its child timelines must
                        // match sourceHolders one to one or checkState throws; each holder then
                        // gets the child at its index.
                        List asList = Arrays.asList(((ConcatTimeline) timeline).timelines);
                        Assertions.checkState(asList.size() == player.sourceHolders.size());
                        for (int index = 0; index < asList.size(); index++) {
                            ((SourceHolder) player.sourceHolders.get(index)).timeline = (Timeline) asList.get(index);
                        }
                    }
                    // Stays at this sentinel when no discontinuity was recorded or the position
                    // did not change.
                    long positionUs = -9223372036854775807L;
                    if (player.hasDiscontinuity) {
                        // Same period and a requested position equal to the current position count
                        // as no position change.
                        if (((PlaybackState) update.state).periodId.equals(player.playbackState.periodId) && ((PlaybackState) update.state).requestedPosition == player.playbackState.position) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            // For an empty timeline or an ad period the requested position is used
                            // as is; otherwise the period's offset in its window is added.
                            // Example: requested 2000000 us in a period starting 500000 us into
                            // the window gives 2500000.
                            if (timeline.isEmpty() || ((PlaybackState) update.state).periodId.isAd()) {
                                positionUs = ((PlaybackState) update.state).requestedPosition;
                            } else {
                                PlaybackState state = (PlaybackState) update.state;
                                long requestedPosition = state.requestedPosition;
                                Timeline.Period period = player.periodScratch;
                                timeline.getPeriodByUid(state.periodId.periodUid, period);
                                positionUs = requestedPosition + period.positionInWindowUs;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // Cleared before applying so the next batch starts without a discontinuity.
                    player.hasDiscontinuity = false;
                    player.applyUpdate((PlaybackState) update.state, 1, positionChanged, player.discontinuityReason, positionUs, -1);
                    return;
                }
                return;
            case 21:
                deliverMessage();
                return;
            case 22:
                FlutterFirebaseCorePlugin.k((CompletionSource) this.payload, (String) this.target);
                return;
            case 23:
                ((ResultRelay) this.target).result.success(this.payload);
                return;
            case 24:
                ((TaskState) this.target).accept((CoroutineContextKey) this.payload);
                return;
            case 25:
                TokenCallback tokenCallback = (TokenCallback) this.payload;
                PermissionTokenReader reader = (PermissionTokenReader) this.target;
                try {
                    // Reads the token from the app's private preferences; a missing token is
                    // delivered as an empty string rather than null.
                    String string = reader.context.getSharedPreferences("PermissionTokenManager.healthdata", 0).getString("token", null);
                    String token = string == null ? "" : string;
                    ((TokenCallbackProxy) tokenCallback).deliverToken(token);
                    return;
                } catch (RemoteException e3) {
                    Log.e("ZI", "HealthDataSdkService#getPermissionToken failed: " + e3.getMessage());
                    return;
                }
            case 26:
                Holder connectionHolder = ((ConnectionHost) this.target).holder;
                ConnectionRecord record = (ConnectionRecord) this.payload;
                ((UriLoader) ((ConnectionRegistry) connectionHolder.value).owner.loaders.get(record.key)).setActive(true);
                return;
            case 27:
                CompletionSource completionSource = (CompletionSource) this.payload;
                Callable computation = (Callable) this.target;
                try {
                    // Exceptions from call() fail the completion source instead of escaping the
                    // runnable.
                    completionSource.complete(computation.call());
                    return;
                } catch (Exception e4) {
                    completionSource.setException(e4);
                    return;
                }
            case 28:
                JavaScriptChannel.a((JavaScriptChannel) this.target, (String) this.payload);
                return;
            default:
                // Every code not matched above ends here and finishes the scheduler job with
                // needsReschedule set to false.
                int serviceFlag = JobInfoSchedulerService.a;
                ((JobInfoSchedulerService) this.target).jobFinished((JobParameters) this.payload, false);
                return;
        }
    }
}
