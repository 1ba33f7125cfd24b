/*
 * Runs one of many unrelated deferred jobs, picked by an integer type that the constructor fixes
 * and that run() switches on. Each case casts the untyped slots target, arg and extra to the
 * objects it expects, so a runnable only works if its slots were filled in the layout that its
 * type's case reads. Some cases hand results back through a Handler, a future or a device
 * callback. Others replay lifecycle callbacks, toggle WorkManager's constraint proxy receivers,
 * start a Flutter engine, wait out a back-off delay, parse measurement bundles into records, or
 * query WorkManager's database. The class keeps no state beyond these four fields; any shared
 * state lives in the objects it is given.
 */
package com.elralor.sdk;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.impl.utils.futures.SettableFuture;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.utils.PackageManagerHelper;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTypeConverters;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.loader.FlutterLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import me.carda.awesome_notifications.DartBackgroundExecutor;
import me.carda.awesome_notifications.core.exceptions.AwesomeNotificationsException;
import me.carda.awesome_notifications.core.exceptions.ExceptionFactory;
import me.carda.awesome_notifications.core.logs.Logger;
import me.carda.awesome_notifications.core.threads.NotificationThread;

/**
 * A single Runnable whose behaviour is chosen entirely by type. The meaning and runtime class of
 * target, arg and extra differ from case to case, so any new case must document its own slot
 * layout and match a constructor to it.
 */
public final class TaskRunnable3 implements Runnable {
    /**
     * Picks the branch in run(). Values 0 to 28 have their own case; any other value replays
     * lifecycle callbacks in the default branch.
     */
    public final int type;
    /**
     * Its class depends on the case, for example a PendingResult in case 0, a Handler in case 4,
     * and a device-side callback owner in the BLE cases.
     */
    public Object target;
    public Object arg;
    public Object extra;

    /**
     * Sets type 4 and leaves every slot null. The caller must assign arg, extra and target before
     * run(), because case 4 posts to target as a Handler.
     */
    public TaskRunnable3() {
        this.type = 4;
    }

    /**
     * Generic form whose slots are filled in target, arg, extra order. The boolean is ignored and
     * only separates this signature from the four-argument one below.
     */
    public TaskRunnable3(int type, Object target, Object arg, Object extra, boolean unused) {
        this.type = type;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    /**
     * Builds a type 8 task. resumeX is not stored, and the bundle and delegate are later passed
     * unchanged to the holder's handler.
     */
    public TaskRunnable3(ActionHolder context, int resumeX, Bundle data, ErrorInfoReporter delegate) {
        this.type = 8;
        this.target = context;
        this.arg = data;
        this.extra = delegate;
    }

    /**
     * Builds a type 21 task. The ResumeInfo and int arguments are dropped. Case 21 only tests the
     * callback argument for null and reads the callback it uses from the session.
     */
    public TaskRunnable3(SessionHolder session, MeasurementCallback2 callback, Bundle data, ResumeInfo info, int ignored) {
        this.type = 21;
        this.target = session;
        this.arg = callback;
        this.extra = data;
    }

    /**
     * The slot order here is arg, extra, target, with the type last. This differs from the
     * five-argument constructor, so swapped arguments would silently land in the wrong slots.
     */
    public TaskRunnable3(Object arg, Object extra, Object target, int type) {
        this.type = type;
        this.arg = arg;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Fails fast if processor is null. The request and listener are not checked and reach
     * process() as given.
     */
    public TaskRunnable3(CommandProcessor processor, CommandRequest request, DriverListener listener) {
        this.type = 5;
        Intrinsics.checkNotNullParameter(processor, "processor");
        this.arg = processor;
        this.extra = request;
        this.target = listener;
    }

    /**
     * Creates the future at construction, so a caller can hold on to it before the task runs. Case
     * 6 completes it with the query result or with the thrown error.
     */
    public TaskRunnable3(WorkDatabaseHolder database, String name) {
        this.type = 6;
        this.extra = database;
        this.target = name;
        this.arg = SettableFuture.create();
    }

    /**
     * The ViewTransition argument is ignored. Case 7 loads data into the view first and only then
     * starts the animator.
     */
    public TaskRunnable3(View view, ViewTransition unused, LoadAllDataAction action, ValueAnimator animator) {
        this.type = 7;
        this.arg = view;
        this.extra = action;
        this.target = animator;
    }

    @Override
    public final void run() {
        // Every case returns at its end, so no case falls through into the next.
        switch (this.type) {
            // Any type not listed below replays lifecycle callbacks up to the recorded stage.
            // Stages are cumulative: stage 3 calls onCreate, onStart and onResume in that order,
            // and stage 4 adds onStop.
            default: {
                CallbackState state = (CallbackState) this.target;
                int stage = state.stage;
                LifecycleCallback callback = (LifecycleCallback) this.arg;
                if (stage > 0) {
                    Bundle bundle = state.savedState;
                    // extra is the key of this callback's entry inside the saved-state bundle.
                    // With no saved bundle, onCreate receives null.
                    String key = (String) this.extra;
                    callback.onCreate(bundle != null ? bundle.getBundle(key) : null);
                }
                if (state.stage >= 2) {
                    callback.onStart();
                }
                if (state.stage >= 3) {
                    callback.onResume();
                }
                if (state.stage >= 4) {
                    callback.onStop();
                    return;
                }
                return;
            }
            case 0: {
                // The broadcast stays pending until finish() is called in the finally block, which
                // happens whether the toggles succeed or throw.
                BroadcastReceiver.PendingResult result = (BroadcastReceiver.PendingResult) this.target;
                Context context = (Context) this.extra;
                Intent intent = (Intent) this.arg;
                try {
                    // Any flag missing from the intent defaults to false, which disables the
                    // matching proxy receiver.
                    boolean battNotLow = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                    boolean battCharging = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                    boolean storageNotLow = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                    boolean networkState = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                    StringBuilder append = new StringBuilder("Updating proxies: (BatteryNotLowProxy (").append(battNotLow).append("), BatteryChargingProxy (").append(battCharging)
                        .append("), StorageNotLowProxy (").append(storageNotLow).append("), NetworkStateProxy (").append(networkState).append("), ");
                    androidx.work.Logger.get().debug(androidx.work.Logger.tagWithPrefix("ConstrntProxyUpdtRecvr"), append.toString());
                    // Each proxy receiver component is enabled or disabled to match its flag, so
                    // exactly the four named proxies follow the intent's state.
                    PackageManagerHelper.setComponentEnabled(context, proxyClass("BatteryNotLowProxy"), battNotLow);
                    PackageManagerHelper.setComponentEnabled(context, proxyClass("BatteryChargingProxy"), battCharging);
                    PackageManagerHelper.setComponentEnabled(context, proxyClass("StorageNotLowProxy"), storageNotLow);
                    PackageManagerHelper.setComponentEnabled(context, proxyClass("NetworkStateProxy"), networkState);
                    return;
                } finally {
                    result.finish();
                }
            }
            case 1: {
                Logger.i("DartBackgroundExec", "Initializing Flutter global instance.");
                // The new engine is stored on the executor held in target before loader
                // initialization starts, so the starter callback can find it.
                FlutterEngine engine = new FlutterEngine(DartBackgroundExecutor.applicationContext.getApplicationContext());
                ((DartBackgroundExecutor) this.target).backgroundFlutterEngine = engine;
                // startInitialization must run before ensureInitializationCompleteAsync. The async
                // call then waits for it and runs DartIsolateStarter, passing it this runnable, on
                // the Handler kept in arg.
                FlutterInjector.instance().flutterLoader().startInitialization(DartBackgroundExecutor.applicationContext.getApplicationContext());
                FlutterLoader loader = FlutterInjector.instance().flutterLoader();
                Context ctx = DartBackgroundExecutor.applicationContext.getApplicationContext();
                Runnable cb = new DartIsolateStarter(this);
                loader.ensureInitializationCompleteAsync(ctx, null, (Handler) this.arg, cb);
                return;
            }
            case 2: {
                // target receives the failure outcome while arg does the work. The two may be
                // different NotificationThread instances.
                NotificationThread task = (NotificationThread) this.target;
                try {
                    // The work runs on the current thread. A successful result is posted to the
                    // Handler in extra, wrapped in a type 5 PostedTask that holds this runnable.
                    Object result = ((NotificationThread) this.arg).doInBackground();
                    Handler handler = (Handler) this.extra;
                    handler.post(new PostedTask(this, result, 5, false));
                    return;
                } catch (AwesomeNotificationsException e) {
                    try {
                        // On failure, whenComplete is called directly on the current thread rather
                        // than posted. An exception it throws is only printed.
                        task.whenComplete(null, e);
                        return;
                    } catch (AwesomeNotificationsException err) {
                        err.printStackTrace();
                        return;
                    }
                } catch (Exception e) {
                    try {
                        // Any other exception is wrapped into an AwesomeNotificationsException
                        // with fixed codes, so whenComplete always receives that exception type.
                        AwesomeNotificationsException wrapped = ExceptionFactory.getInstance()
                            .createNewAwesomeException("NotificationThread", "NOTIFICATION_THREAD_EXCEPTION", "unexpectedError", e);
                        task.whenComplete(null, wrapped);
                        return;
                    } catch (AwesomeNotificationsException err) {
                        err.printStackTrace();
                        return;
                    }
                }
            }
            case 3: {
                Object[] args = new Object[1];
                ReportScheduler reportScheduler = (ReportScheduler) this.target;
                ReportEntry reportEntry = (ReportEntry) this.arg;
                // The entry is recorded with its completion source and the shared counter is reset
                // to zero before the delay is computed.
                reportScheduler.record(reportEntry, (CompletionSource) this.extra);
                ((AtomicInteger) reportScheduler.counter.value).set(0);
                // The base interval is one minute divided by rate. For example, rate 10 gives 6000
                // ms; with base 2 and 3 attempts the delay is 2^3 × 6000 = 48000 ms, logged as
                // "48.00 s". With 10 attempts it would be 6,144,000 ms, which the cap brings down
                // to 3,600,000.
                double interval = 60000.0 / reportScheduler.rate;
                double exp = reportScheduler.attempts();
                // Exponential back-off, capped at one hour
                double delayMs = Math.min(3600000.0, Math.pow(reportScheduler.base, exp) * interval);
                StringBuilder append = new StringBuilder("Delay for: ");
                Locale locale = Locale.US;
                args[0] = delayMs / 1000.0;
                String msg = append.append(String.format(locale, "%.2f", args)).append(" s for report: ").append(reportEntry.title).toString();
                // The message is built every time but written only when debug logging is enabled
                // for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", msg, null);
                }
                try {
                    // Blocks the calling thread for the whole delay. An interrupt simply ends the
                    // wait early and the task returns.
                    Thread.sleep((long) delayMs);
                    return;
                } catch (InterruptedException ignored) {
                    return;
                }
            }
            case 4: {
                Object result = null;
                try {
                    // Any exception from the callable is swallowed, so the consumer then receives
                    // null.
                    result = ((ScanCallable) this.arg).call();
                } catch (Exception ignored) {
                }
                // The result is posted to the Handler in target inside a type 7 PostedTask, so the
                // consumer runs on that Handler's thread.
                PostedTask runnableToRun = new PostedTask((androidx.core.util.Consumer) this.extra, 7, result);
                ((Handler) this.target).post(runnableToRun);
                return;
            }
            case 5: {
                CommandRequest request = (CommandRequest) this.extra;
                DriverListener listener = (DriverListener) this.target;
                ((CommandProcessor) this.arg).process(request, listener);
                return;
            }
            case 6: {
                SettableFuture future = (SettableFuture) this.arg;
                try {
                    // The work-spec query runs on the executing thread. Any Throwable is stored in
                    // the future, so callers waiting on it are released.
                    future.set(queryWorkSpecs());
                    return;
                } catch (Throwable exc) {
                    future.setException(exc);
                    return;
                }
            }
            case 7: {
                LoadAllDataAction callback = (LoadAllDataAction) this.extra;
                // The view's data is loaded before the animator starts, so the animation begins
                // after the load call has returned.
                ViewDataLoader.load((View) this.arg, callback);
                ((ValueAnimator) this.target).start();
                return;
            }
            case 8: {
                OhqBleManager manager = OhqBleManager.instance;
                ConfigLocationHandler handler = ((ActionHolder) this.target).handler;
                ErrorInfoReporter delegate = (ErrorInfoReporter) this.extra;
                // The scan-result entry point receives null as its first argument, together with
                // the stored bundle and error reporter.
                handler.onScanResult(null, (Bundle) this.arg, delegate);
                return;
            }
            case 9: {
                // Logs the retry and then re-runs the BLE task, using the object array in extra as
                // its parameters.
                Logger2.log("[BLE]", ((BleDevice2) this.target).address, "mReCallGattAction.run", "retry gatt communication.");
                ((BleTask) this.arg).execute(null, (Object[]) this.extra);
                return;
            }
            case 10: {
                OhqBleDevice session = ((EventRouter) this.target).session;
                ChannelCallback cb = session.glucoseService;
                // If the session has no listener, the measurement is dropped and only a log line
                // records it.
                if (cb != null) {
                    cb.onMeasurement((DataPacket2) this.arg, (ConfigRecord) this.extra);
                    return;
                }
                Object[] args = {"mBlsMeasurementListener is null"};
                Logger2.log("[OHQ]", session.logTag, "blsOnGetMeasurement", args);
                return;
            }
            case 11: {
                // trackingInfo is read and called under queueLock, so code holding that lock
                // cannot swap it mid-call. Null means there is no one to notify.
                synchronized (((BleTaskRunner) this.target).device.queueLock) {
                    TrackingInfo trace = ((BleTaskRunner) this.target).device.trackingInfo;
                    if (trace != null) {
                        trace.onDescriptor((DescriptorHolder) this.arg, (OperationResult) this.extra);
                    }
                    return;
                }
            }
            case 12: {
                // Same locking as the descriptor case. The characteristic-read result reaches
                // trackingInfo only while queueLock is held.
                synchronized (((BleTaskRunner) this.target).device.queueLock) {
                    TrackingInfo trace = ((BleTaskRunner) this.target).device.trackingInfo;
                    if (trace != null) {
                        trace.onCharacteristic((BleCharacteristic) this.arg, (OperationResult) this.extra);
                    }
                    return;
                }
            }
            case 13: {
                OhqBleDevice session = ((EventRouter) this.target).session;
                MeasurementCallback3 cb = session.overrideService;
                // As in case 10, a missing listener means the measurement is only logged and then
                // dropped.
                if (cb != null) {
                    cb.onMeasurement((DeviceStatusFields) this.arg, (SessionState2) this.extra);
                    return;
                }
                Object[] args = {"mPlxsMeasurementListener is null"};
                Logger2.log("[OHQ]", session.logTag, "plsOnGetMeasurement", args);
                return;
            }
            case 14: {
                // The write result is delivered under queueLock in the same way as the read cases
                // above.
                synchronized (((BleTaskRunner) this.target).device.queueLock) {
                    TrackingInfo trace = ((BleTaskRunner) this.target).device.trackingInfo;
                    if (trace != null) {
                        trace.onCharacteristicWrite((BleCharacteristic) this.arg, (OperationResult) this.extra);
                    }
                    return;
                }
            }
            case 15: {
                ConnectionHandler handler = ((ConnectionCallback) this.target).owner.connectionHandler;
                // With no connection handler the device details are discarded and no event is
                // raised.
                if (handler != null) {
                    Bundle data = (Bundle) this.arg;
                    OperationResult code = (OperationResult) this.extra;
                    String TAG = handler.device.tag;
                    // An empty result means success. The details are merged into firmwareInfo and
                    // a success event follows; otherwise only an error event carrying the code is
                    // sent.
                    if (code.isEmpty()) {
                        // putAll runs while holding the firmwareInfo map's own monitor, so other
                        // code that locks the map sees either none or all of the new entries.
                        synchronized (handler.device.firmwareInfo) {
                            handler.device.firmwareInfo.putAll(data);
                        }
                        OgscDevice.notifyEvent(handler.device, "EVT_DEVICE_DETAILS_SUCCESS", new Object[0]);
                    } else {
                        Object[] args = {code};
                        OgscDevice.notifyEvent(handler.device, "EVT_DEVICE_DETAILS_ERROR", args);
                    }
                    String TAG2 = handler.device.tag;
                    return;
                }
                return;
            }
            case 16: {
                notifyProcessorListener();
                return;
            }
            case 17: {
                sendCommResultLogged();
                return;
            }
            case 18: {
                sendCommResultLoggedAlt();
                return;
            }
            case 19: {
                notifyProcessorListenerAlt();
                return;
            }
            case 20: {
                notifyProcessorListenerSecond();
                return;
            }
            case 21: {
                // The callback passed in is only a null gate. The callback actually used is read
                // from the session.
                if ((MeasurementCallback2) this.arg != null) {
                    SessionHolder session = (SessionHolder) this.target;
                    int count = session.measurementCount;
                    MeasurementCallback2 cb = session.measurementCallback;
                    // The result code is always created from 0 here. A non-empty code stops
                    // processing after notifyError.
                    OperationResult code = CommandResultFactory.create(0);
                    Bundle bundle = (Bundle) this.extra;
                    MeasurementScheduler manager = cb.manager;
                    manager.getClass();
                    if (!code.isEmpty()) {
                        manager.notifyError(code);
                        return;
                    }
                    int devType = manager.deviceInfo.getDeviceType();
                    // Gate by device type and manager state. Type 1 in state 1 or 5 stops here.
                    // Otherwise the bundle is parsed only in state 2 or 100, or for type 3 or 4 in
                    // state 1 or 5. For example, type 2 in state 1 returns, while type 3 in state
                    // 5 continues.
                    if (devType == 1) {
                        int st = manager.state;
                        if (st == 1 || st == 5) {
                            ExecutorService exec = LogUtil.executor;
                            return;
                        }
                    }
                    int st = manager.state;
                    if (!(st == 2 || st == 100 || (devType == 3 || devType == 4) && (st == 1 || st == 5))) {
                        return;
                    }
                    // The config loader is created lazily on first use and then reused by later
                    // runs.
                    if (manager.configLoader == null) {
                        manager.configLoader = new DeviceConfigManager(MeasurementScheduler.appContext);
                    }
                    String TAG2 = JsonBundleUtils.TAG;
                    // The current default time zone ID is written into the bundle before parsing.
                    // The parser reads it back as the zone for all record times.
                    bundle.putString("timezone", Calendar.getInstance().getTimeZone().getID());
                    DeviceConfigManager loader = manager.configLoader;
                    loader.getClass();
                    // interval indexes the section keys in detailList, and count indexes the entry
                    // keys within the current section's bundle. Both start at zero.
                    DividedDataParser parser = new DividedDataParser();
                    parser.flag = false;
                    parser.dataBundle = bundle;
                    parser.interval = 0;
                    parser.count = 0;
                    parser.detailList = new ArrayList();
                    parser.entries = new ArrayList();
                    parser.calendar = (Calendar) parser.dataBundle.get("communicationStartTime");
                    // If the start time, serial ID or time zone is missing, the lists stay empty.
                    // The loop below then breaks at once, and an empty result list is still
                    // stored.
                    if (parser.calendar == null || parser.dataBundle.getString("serialId") == null) {
                        ExecutorService exec = LogUtil.executor;
                    } else {
                        parser.dateString = parser.dataBundle.getString("timezone");
                        if (parser.dateString == null) {
                            ExecutorService exec = LogUtil.executor;
                        } else {
                            // Sections are all bundle keys except the three header keys, in the
                            // bundle's key-set order, which also sets the order records are
                            // produced in.
                            for (String key : parser.dataBundle.keySet()) {
                                if (!key.equals("communicationStartTime") && !key.equals("serialId") && !key.equals("timezone")) {
                                    parser.detailList.add(key);
                                }
                            }
                            if (parser.detailList.size() <= 0) {
                                ExecutorService exec = LogUtil.executor;
                            } else {
                                parser.extraBundle = parser.dataBundle.getBundle((String) parser.detailList.get(parser.interval));
                                if (parser.extraBundle == null) {
                                    String section = (String) parser.detailList.get(parser.interval);
                                    ExecutorService exec = LogUtil.executor;
                                } else {
                                    for (String key : parser.extraBundle.keySet()) {
                                        // Entry keys are the section keys left after the five date
                                        // and numbering fields are removed. Each one names a
                                        // nested measurement bundle.
                                        if (!key.equals("startDate") && !key.equals("endDate") && !key.equals("sequenceNo") && !key.equals("totalNo") && !key.equals("ordinalNo")) {
                                            parser.entries.add(key);
                                        }
                                    }
                                    if (parser.entries.size() <= 0) {
                                        ExecutorService exec = LogUtil.executor;
                                    }
                                }
                            }
                        }
                    }
                    long startTime = Calendar.getInstance().getTimeInMillis();
                    ArrayList result = new ArrayList();
                    // Walk every section bundle and collect one record per measurement entry
                    while (true) {
                        // progress looks one step ahead. If the current section's entries are used
                        // up it points at the next section, and the loop ends once that passes the
                        // last section. For example, with 2 sections, interval 1, count 3 and 3
                        // entries, progress is 2 and the loop stops.
                        int progress = parser.interval;
                        if (parser.count > parser.entries.size() - 1) {
                            progress++;
                        }
                        if (progress > parser.detailList.size() - 1) {
                            break;
                        }
                        ArrayList records = new ArrayList();
                        int errorFlag = 0;
                        // When the current section is used up, the parser moves to the next one
                        // and reloads its entries. A next section that is missing or has no
                        // entries sets error 2, which yields no records and is skipped on the next
                        // pass.
                        if (parser.count > parser.entries.size() - 1) {
                            parser.count = 0;
                            parser.interval++;
                            parser.entries = new ArrayList();
                            if (parser.interval > parser.detailList.size() - 1) {
                                errorFlag = 1;
                            } else {
                                parser.extraBundle = parser.dataBundle.getBundle((String) parser.detailList.get(parser.interval));
                                if (parser.extraBundle == null) {
                                    String section = (String) parser.detailList.get(parser.interval);
                                    ExecutorService exec = LogUtil.executor;
                                    errorFlag = 2;
                                } else {
                                    for (String key : parser.extraBundle.keySet()) {
                                        if (!key.equals("startDate") && !key.equals("endDate") && !key.equals("sequenceNo") && !key.equals("totalNo") && !key.equals("ordinalNo")) {
                                            parser.entries.add(key);
                                        }
                                    }
                                    if (parser.entries.size() <= 0) {
                                        String section = (String) parser.detailList.get(parser.interval);
                                        ExecutorService exec = LogUtil.executor;
                                        errorFlag = 2;
                                    }
                                }
                            }
                        }
                        if (errorFlag != 0) {
                            if (1 == errorFlag) {
                                ExecutorService exec = LogUtil.executor;
                            } else {
                                ExecutorService exec = LogUtil.executor;
                                records = null;
                            }
                        } else {
                            // Builds one record from the entry at count in section interval. Every
                            // path below either completes the entry or skips it, and each one
                            // advances count.
                            MeasurementRecord record = new MeasurementRecord();
                            TimeUtils.toMillis(parser.calendar);
                            record.timeZone = parser.dateString;
                            String section = (String) parser.detailList.get(parser.interval);
                            // Section keys must be decimal integers. A non-numeric key throws
                            // NumberFormatException out of run().
                            record.index = Integer.parseInt(section);
                            // Entry keys are hex with an optional 0x prefix, for example "0x0401"
                            // gives 1025. A key that cannot be parsed gives -1.
                            String codeStr = ((String) parser.entries.get(parser.count)).replaceAll("^0x", "");
                            int codeValue;
                            try {
                                codeValue = (int) Long.parseLong(codeStr, 16);
                            } catch (NumberFormatException nfe) {
                                LogUtil.logError(JsonBundleUtils.TAG, nfe);
                                nfe.printStackTrace();
                                codeValue = -1;
                            }
                            record.code = codeValue;
                            // A missing startDate becomes "0". The decimal parse here only checks
                            // that the value is numeric, and -1 marks failure, so a literal "-1"
                            // is skipped as well.
                            String startStr = "0";
                            if (parser.extraBundle.getString("startDate") != null) {
                                startStr = parser.extraBundle.getString("startDate");
                            }
                            long startNum;
                            try {
                                startNum = Long.parseLong(startStr, 10);
                            } catch (NumberFormatException nfe) {
                                LogUtil.logError(JsonBundleUtils.TAG, nfe);
                                nfe.printStackTrace();
                                startNum = -1L;
                            }
                            if (-1L == startNum) {
                                ExecutorService exec = LogUtil.executor;
                                records = null;
                                parser.count++;
                            } else {
                                // The start time comes from TimeUtils in the record's zone. A date
                                // that cannot be parsed leaves 0 rather than skipping the entry.
                                Calendar cal = TimeUtils.parseCalendar(startStr, record.timeZone);
                                if (cal == null) {
                                    ExecutorService exec = LogUtil.executor;
                                    record.startTime = 0L;
                                } else {
                                    long tstamp = TimeUtils.toMillis(cal);
                                    record.startTime = tstamp;
                                }
                                String endStr = "0";
                                if (parser.extraBundle.getString("endDate") != null) {
                                    endStr = parser.extraBundle.getString("endDate");
                                }
                                long endNum;
                                try {
                                    endNum = Long.parseLong(endStr, 10);
                                } catch (NumberFormatException nfe) {
                                    LogUtil.logError(JsonBundleUtils.TAG, nfe);
                                    nfe.printStackTrace();
                                    endNum = -1L;
                                }
                                if (-1L == endNum) {
                                    ExecutorService exec = LogUtil.executor;
                                    records = null;
                                    parser.count++;
                                } else {
                                    // The group is the code shifted right by 8, except 61442,
                                    // which maps to 5. Group 2 parses the end date in GMT; for
                                    // example, code 513 gives 513 >> 8 = 2. Every other group uses
                                    // the record's zone.
                                    String tz2 = (record.code == 61442 ? 5 : record.code >> 8) == 2 ? "GMT" : record.timeZone;
                                    Calendar cal2 = TimeUtils.parseCalendar(endStr, tz2);
                                    if (cal2 == null) {
                                        ExecutorService exec = LogUtil.executor;
                                        record.endTime = 0L;
                                    } else {
                                        long tstamp = TimeUtils.toMillis(cal2);
                                        record.endTime = tstamp;
                                    }
                                    // sequenceNo is read from the section bundle and defaults to 0
                                    // when absent.
                                    record.sequenceNo = parser.extraBundle.getInt("sequenceNo");
                                    // The entry key must map to a nested bundle. An entry missing
                                    // either exponent or unit is skipped without a record.
                                    Bundle measureData = parser.extraBundle.getBundle((String) parser.entries.get(parser.count));
                                    if (!measureData.containsKey("exponent") || !measureData.containsKey("unit")) {
                                        String field = (String) parser.detailList.get(parser.interval);
                                        String entry = (String) parser.entries.get(parser.count);
                                        ExecutorService exec = LogUtil.executor;
                                        records = null;
                                        parser.count++;
                                    } else {
                                        long value;
                                        // For codes 1025 to 1027 the value is whole seconds from
                                        // start to the converted measurement time. For example, a
                                        // start of 1,000,000 ms and an end of 1,090,000 ms give
                                        // 90. Any other code uses the raw measurement, or
                                        // Integer.MIN_VALUE when it is absent.
                                        if (record.code != 1025 && record.code != 1026 && record.code != 1027) {
                                            value = measureData.getLong("measurement", -2147483648L);
                                        } else {
                                            long startMs = record.startTime;
                                            long raw = measureData.getLong("measurement");
                                            Calendar offset = TimeUtils.toCalendar(null, raw);
                                            long endMs = TimeUtils.toMillis(offset);
                                            value = (int) ((endMs / 1000L) - (startMs / 1000L));
                                            measureData.getLong("measurement");
                                            ExecutorService exec = LogUtil.executor;
                                        }
                                        // The entry key is parsed again exactly as for
                                        // record.code, with the same -1 fallback.
                                        String codeStr2 = ((String) parser.entries.get(parser.count)).replaceAll("^0x", "");
                                        int code2;
                                        try {
                                            code2 = (int) Long.parseLong(codeStr2, 16);
                                        } catch (NumberFormatException nfe) {
                                            LogUtil.logError(JsonBundleUtils.TAG, nfe);
                                            nfe.printStackTrace();
                                            code2 = -1;
                                        }
                                        if ((code2 == 61442 ? 5 : code2 >> 8) == 2) {
                                            parser.extraBundle.getInt("totalNo");
                                            parser.extraBundle.getInt("ordinalNo");
                                        }
                                        // Code 6 with value 1 sets parser.flag, and the flag stays
                                        // set for the rest of this run. Any code 7 entry handled
                                        // afterwards is stored as 0, so the result depends on key
                                        // order.
                                        if (code2 == 6) {
                                            ExecutorService exec = LogUtil.executor;
                                            if (value == 1L) {
                                                parser.flag = true;
                                            }
                                        } else if (code2 == 7 && parser.flag) {
                                            ExecutorService exec = LogUtil.executor;
                                            value = 0L;
                                        }
                                        record.value = value;
                                        record.exponent = measureData.getInt("exponent");
                                        int unit = measureData.getInt("unit");
                                        // The base record is added first. metaData may then append
                                        // derived records. A null or index failure during
                                        // expansion throws away every record for this entry.
                                        records.add(record);
                                        ArrayList metaData = (ArrayList) measureData.getSerializable("metaData");
                                        if (metaData != null) {
                                            try {
                                                DividedDataParser.expandDividedBundles(metaData, records, record);
                                            } catch (NullPointerException | ArrayIndexOutOfBoundsException npe) {
                                                records = null;
                                            }
                                        }
                                        // count advances after a complete entry or a skipped one.
                                        parser.count++;
                                    }
                                }
                            }
                        }
                        // A skipped entry or section adds nothing, and the loop goes on with the
                        // already advanced indices.
                        if (records == null) {
                            continue;
                        }
                        Iterator<MeasurementRecord> it = records.iterator();
                        while (it.hasNext()) {
                            MeasurementRecord item = it.next();
                            result.add(item);
                        }
                    }
                    ExecutorService exec = LogUtil.executor;
                    // The same result list object goes to both the loader and the manager's
                    // pending list, so a change through either one is seen by the other.
                    loader.entries.add(result);
                    manager.pendingList.add(result);
                    manager.session.getClass();
                    return;
                }
                // With no callback supplied, nothing is parsed or stored.
                Logger2.logSimple("[OGSC]", "l", "callback is null.");
                return;
            }
            case 22: {
                // extra holds the serial string and target holds the result. Log marks 1 and 2
                // bracket the callback call.
                SerialIdCallback callback = (SerialIdCallback) this.arg;
                if (callback != null) {
                    Object[] args = {(String) this.extra, ",", (OperationResult) this.target};
                    Logger2.logArgs("[OGSC]", "l", "callback.onGetProductIndex", 1, args);
                    callback.onResult((String) this.extra, (OperationResult) this.target);
                    Logger2.logArgs("[OGSC]", "l", "callback.onGetProductIndex", 2);
                    return;
                }
                Logger2.log("[OGSC]", "l", "onGetSerialID", "callback is null.");
                return;
            }
            case 23: {
                SettingCallback callback = (SettingCallback) this.arg;
                if (callback != null) {
                    Object[] args = {(OperationResult) this.extra};
                    Logger2.logArgs("[OGSC]", "l", "callback.onGetDeviceSetting", 1, args);
                    // Delivers the settings bundle from target and the result from extra. The log
                    // marks 1 and 2 record entry and exit.
                    callback.onResult((Bundle) this.target, (OperationResult) this.extra);
                    Logger2.logArgs("[OGSC]", "l", "callback.onGetDeviceSetting", 2);
                    return;
                }
                Logger2.log("[OGSC]", "l", "onGetDeviceSetting", "callback is null.");
                return;
            }
            case 24: {
                StateAction action = (StateAction) this.target;
                Object[] args = {(Integer) this.arg, (ArrayList) this.extra, null};
                // Posts the read-measurement event with the integer from arg, the list from extra
                // and a trailing null.
                OgscDevice.notifyEvent(action.context, "CMD_READ_MEASUREMENT_RSM", args);
                return;
            }
            case 25: {
                OgscDevice session25 = ((DeviceEventHandler) this.target).session;
                String tag = session25.tag;
                // Error path: the callback held in extra gets a null serial plus the result in
                // arg.
                Object[] args = {"null,", (OperationResult) this.arg};
                Logger2.logArgs("[OGSC]", tag, "notifyIgnoreError:callback.onGetProductIndex", 1, args);
                ((SerialIdCallback) this.extra).onResult((String) null, (OperationResult) this.arg);
                Logger2.logArgs("[OGSC]", session25.tag, "notifyIgnoreError:callback.onGetProductIndex", 2);
                return;
            }
            case 26: {
                OgscDevice session26 = ((DeviceEventHandler) this.target).session;
                String tag = session26.tag;
                // Error path: the settings callback gets a null bundle plus the result in arg.
                Object[] args = {"null,", (OperationResult) this.arg};
                Logger2.logArgs("[OGSC]", tag, "notifyIgnoreError:callback.onGetDeviceSetting", 1, args);
                ((SettingCallback) this.extra).onResult((Bundle) null, (OperationResult) this.arg);
                Logger2.logArgs("[OGSC]", session26.tag, "notifyIgnoreError:callback.onGetDeviceSetting", 2);
                return;
            }
            case 27: {
                OgscDevice session27 = ((DeviceEventHandler) this.target).session;
                String tag = session27.tag;
                // Error path: the wrapped vital-data handler gets null data, false, and the result
                // in arg.
                Object[] args = {"null,null,false,", (OperationResult) this.arg};
                Logger2.logArgs("[OGSC]", tag, "notifyIgnoreError:callback.onGetVitalDataCompleted", 1, args);
                ((SerializableHolder) this.extra).wrapped.handleResponse(null, false, (OperationResult) this.arg);
                Logger2.logArgs("[OGSC]", session27.tag, "notifyIgnoreError:callback.onGetVitalDataCompleted", 2);
                return;
            }
            case 28: {
                OgscDevice session = ((DeviceEventHandler) this.target).session;
                SettingsHolder holder = (SettingsHolder) this.arg;
                if (holder != null) {
                    String tag = session.tag;
                    OperationResult errorCode = (OperationResult) this.extra;
                    Object[] args = {errorCode};
                    Logger2.logArgs("[OGSC]", tag, "callback.onSetNotificationSetting", 1, args);
                    // An empty errorCode counts as success and hands off to
                    // onNotificationSettingSet. Only on failure is the state reset below.
                    boolean ok = errorCode.isEmpty();
                    MeasurementScheduler manager = holder.settings;
                    if (!ok) {
                        long errVal = errorCode.value;
                        // Failure builds result 104 carrying the error value. It goes to the
                        // connection listener in state 1 or the command listener in states 2 and
                        // 100, and the state then becomes -1.
                        ErrorResult errObj = MeasurementScheduler.createResult(104, errVal);
                        String.valueOf(manager.state);
                        ExecutorService exec = LogUtil.executor;
                        int st = manager.state;
                        if (st == 1) {
                            manager.resultListener.onConnectionResult(errObj);
                        } else if (st != 2 && st != 100) {
                            if (st == 5) {
                                throw null;
                            }
                        } else {
                            manager.commandListener.handleVitalsResult(null, errObj);
                        }
                        manager.state = -1;
                    } else {
                        MeasurementScheduler.onNotificationSettingSet(manager);
                    }
                    Logger2.logArgs("[OGSC]", session.tag, "callback.onSetNotificationSetting", 2);
                    return;
                }
                Logger2.log("[OGSC]", session.tag, "onSetNotifySetting", "callback is null.");
                return;
            }
        }
    }

    /**
     * Reads ogscCallback and calls it while holding ogscCallbackLock, so code swapping the
     * callback under the same lock cannot replace it mid-call. A null callback means nobody is
     * notified.
     */
    private void notifyProcessorListener() {
        synchronized (((ConnectionCallback) this.target).owner.ogscCallbackLock) {
            OgscCallback cb = ((ConnectionCallback) this.target).owner.ogscCallback;
            if (cb != null) {
                cb.onComResponse((DeviceCommand) this.arg, (OperationResult) this.extra);
            }
        }
    }

    /**
     * Under listenerLock, forwards the result and the system command, in that order, as an
     * EVT_SYS_COM_RES event to the listener's device state machine.
     */
    private void sendCommResultLogged() {
        synchronized (((ConnectionCallback) this.target).owner.listenerLock) {
            ListenerWrapper listener = ((ConnectionCallback) this.target).owner.listener;
            if (listener != null) {
                Object[] params = {(OperationResult) this.extra, (SysCommand) this.arg};
                OgscDevice device = listener.delegate;
                String tag = device.tag;
                device.getStateMachine().postEvent("EVT_SYS_COM_RES", null, params);
            }
        }
    }

    /**
     * Same as sendCommResultLogged, but reaches the listener through a BleCallbackTask2 session
     * instead of a ConnectionCallback owner.
     */
    private void sendCommResultLoggedAlt() {
        synchronized (((BleCallbackTask2) this.target).session.listenerLock) {
            ListenerWrapper listener = ((BleCallbackTask2) this.target).session.listener;
            if (listener != null) {
                Object[] params = {(OperationResult) this.extra, (SysCommand) this.arg};
                OgscDevice device = listener.delegate;
                String tag = device.tag;
                device.getStateMachine().postEvent("EVT_SYS_COM_RES", null, params);
            }
        }
    }

    /**
     * Delivers the command response through the BleCallbackTask2 session's ogscCallback while
     * holding its lock, doing nothing when the callback is null.
     */
    private void notifyProcessorListenerAlt() {
        synchronized (((BleCallbackTask2) this.target).session.ogscCallbackLock) {
            OgscCallback cb = ((BleCallbackTask2) this.target).session.ogscCallback;
            if (cb != null) {
                cb.onComResponse((DeviceCommand) this.arg, (OperationResult) this.extra);
            }
        }
    }

    /**
     * Same delivery as notifyProcessorListenerAlt, used by case 20.
     */
    private void notifyProcessorListenerSecond() {
        synchronized (((BleCallbackTask2) this.target).session.ogscCallbackLock) {
            OgscCallback cb = ((BleCallbackTask2) this.target).session.ogscCallback;
            if (cb != null) {
                cb.onComResponse((DeviceCommand) this.arg, (OperationResult) this.extra);
            }
        }
    }

    /**
     * WorkManager's constraint proxy receiver of the given simple name. ConstraintProxy and its
     * proxies are package-private in work-runtime, so they are named by class name, as components are.
     */
    private static Class<?> proxyClass(String simpleName) {
        try {
            return Class.forName("androidx.work.impl.background.systemalarm.ConstraintProxy$" + simpleName);
        } catch (ClassNotFoundException e) {
            // A missing proxy class surfaces as IllegalStateException. In case 0 the finally block
            // still finishes the broadcast.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns WorkInfo for every work spec enqueued under the unique name held in target, reading
     * from the database held in extra inside one transaction.
     */
    public List queryWorkSpecs() {
        WorkSpecDao_Impl utility = ((WorkDatabaseHolder) this.extra).database.workSpecDao();
        utility.getClass();
        // One bind slot is declared for the unique-name parameter, and the column order set here
        // fixes the cursor indices used below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT id, state, output, run_attempt_count, generation, required_network_type, requires_charging," + "requires_device_idle, requires_battery_not_low, requires_storage_not_low, trigger_content_update_delay, trigger_max_content_delay, content_uri_triggers, initial_delay, interval_duration, flex_duration, backoff_policy, backoff_delay_duration, last_enqueue_time, period_count, next_schedule_time_override, stop_reason FROM workspec WHERE id IN (SELECT work_spec_id FROM workname WHERE name=?)", 1);
        query.bindString(1, (String) this.target);
        WorkDatabase database = utility.__db;
        // Room rejects this blocking query when called inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        ArrayList records;
        try {
            Cursor cursor = DBUtil.query(database, query, true);
            try {
                // Despite its name, stateById collects each spec's tags and outputById collects
                // its progress Data. Both are keyed by spec id.
                HashMap stateById = new HashMap();
                HashMap outputById = new HashMap();
                // First pass only registers each id with empty lists in both maps, so both
                // relationship fetches receive every id before any record is built.
                while (cursor.moveToNext()) {
                    String id = cursor.getString(0);
                    if ((ArrayList) stateById.get(id) == null) {
                        stateById.put(id, new ArrayList());
                    }
                    String id2 = cursor.getString(0);
                    if ((ArrayList) outputById.get(id2) == null) {
                        outputById.put(id2, new ArrayList());
                    }
                }
                // Rewinds to before the first row so the second pass reads every row again from
                // the start.
                cursor.moveToPosition(-1);
                utility.__fetchRelationshipWorkTagAsjavaLangString(stateById);
                utility.__fetchRelationshipWorkProgressAsandroidxWorkData(outputById);
                records = new ArrayList(cursor.getCount());
                while (cursor.moveToNext()) {
                    String workId = cursor.isNull(0) ? null : cursor.getString(0);
                    WorkInfo.State state = WorkTypeConverters.intToState(cursor.getInt(1));
                    byte[] rawOutput = cursor.isNull(2) ? null : cursor.getBlob(2);
                    // Column 2 holds the spec's output blob, turned into a Data object here.
                    Data inputData = Data.fromByteArray(rawOutput);
                    int runAttemptCount = cursor.getInt(3);
                    int generation = cursor.getInt(4);
                    long initialDelay = cursor.getLong(13);
                    long intervalDuration = cursor.getLong(14);
                    long flexDuration = cursor.getLong(15);
                    BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy(cursor.getInt(16));
                    long backoffDelayDuration = cursor.getLong(17);
                    long lastEnqueueTime = cursor.getLong(18);
                    int periodCount = cursor.getInt(19);
                    long nextScheduleTimeOverride = cursor.getLong(20);
                    int stopReason = cursor.getInt(21);
                    NetworkType networkType = WorkTypeConverters.intToNetworkType(cursor.getInt(5));
                    // Constraint flags are stored as integers, and any non-zero value means the
                    // constraint is required.
                    boolean requiresCharging = cursor.getInt(6) != 0;
                    boolean requiresDeviceIdle = cursor.getInt(7) != 0;
                    boolean requiresBatteryNotLow = cursor.getInt(8) != 0;
                    boolean requiresStorageNotLow = cursor.getInt(9) != 0;
                    long triggerContentUpdateDelay = cursor.getLong(10);
                    long triggerMaxContentDelay = cursor.getLong(11);
                    byte[] rawTriggers = cursor.isNull(12) ? null : cursor.getBlob(12);
                    Set triggers = WorkTypeConverters.byteArrayToSetOfTriggers(rawTriggers);
                    Constraints constraints = new Constraints(networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, triggers);
                    String key = cursor.getString(0);
                    ArrayList tags = (ArrayList) stateById.get(key);
                    // Ids missing from a relationship map get an empty list, so each record has
                    // non-null tags and progress.
                    if (tags == null) {
                        tags = new ArrayList();
                    }
                    String key2 = cursor.getString(0);
                    ArrayList outputs = (ArrayList) outputById.get(key2);
                    if (outputs == null) {
                        outputs = new ArrayList();
                    }
                    WorkSpec.WorkInfoPojo record = new WorkSpec.WorkInfoPojo(workId, state, inputData, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, periodCount, generation, nextScheduleTimeOverride, stopReason, tags, outputs);
                    records.add(record);
                }
                // The transaction is marked successful only after every row has been built. An
                // exception skips this line and endTransaction rolls it back.
                database.setTransactionSuccessful();
            } finally {
                // The cursor is closed and the query released whether or not row mapping fails.
                cursor.close();
                query.release();
            }
        } finally {
            database.endTransaction();
        }
        // Converts the per-row records into the public WorkInfo list that is handed to the type 6
        // future.
        return (List) WorkSpec.WORK_INFO_MAPPER.apply(records);
    }
}
