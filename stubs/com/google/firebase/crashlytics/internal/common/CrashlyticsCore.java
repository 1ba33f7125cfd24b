// Stand-in for Firebase Crashlytics' core (a service that can't be had here): it holds the data
// collection arbiter of its app and the project's crash reporter (CrashReporterCore: the report
// controller, whose settings source it sets when it starts, and the on-demand counters). An error
// recorded while collection is on is written for upload on its worker thread through the project's
// TaskRunnable (kind 9, fatal) or the controller (non-fatal); while collection is off it is not.
package com.google.firebase.crashlytics.internal.common;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import com.elralor.sdk.ConnectionSettings;
import com.elralor.sdk.CrashReportController;
import com.elralor.sdk.CrashReporterCore;
import com.elralor.sdk.DataCollector2;
import com.elralor.sdk.FoldingState;
import com.elralor.sdk.SettingsData;
import com.elralor.sdk.TaskRunnable;
import io.flutter.plugins.firebase.crashlytics.FlutterError;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CrashlyticsCore {
    public final DataCollectionArbiter dataCollectionArbiter;
    public final CrashReporterCore reporter = new CrashReporterCore(new CrashReportController(null), new ConnectionSettings(0, false));
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> new Thread(r, "Firebase Background Thread #0"));

    public CrashlyticsCore(DataCollectionArbiter dataCollectionArbiter) {
        this.dataCollectionArbiter = dataCollectionArbiter;
        // Crashlytics' start: the settings source reports are handled with (the settings server is
        // a setting, crashlytics.settings.url; chosen default).
        Context context = dataCollectionArbiter.firebaseApp.getApplicationContext();
        SettingsData settings = new SettingsData(context.getPackageName(), Build.MODEL, Build.VERSION.INCREMENTAL,
                Build.VERSION.RELEASE, null, null, "1", "1", 1);
        reporter.controller.settingsProvider = new DataCollector2(settings,
                FoldingState.settingsCall(System.getProperty("crashlytics.settings.url", "http://localhost:8080/settings")));
    }

    /** Writes error for upload on the worker while collection is on; answers whether it did. */
    public boolean recordError(FlutterError error, boolean fatal) throws Exception {
        if (!dataCollectionArbiter.isAutomaticDataCollectionEnabled()) {
            Log.d("FirebaseCrashlytics", "Collection is off: the error is not recorded.");
            return false;
        }
        Future<?> written;
        if (fatal) {
            reporter.counters.recorded.incrementAndGet();
            written = worker.submit(new TaskRunnable(reporter, 9, error));
        } else {
            CrashReportController controller = reporter.controller;
            written = worker.submit(() -> controller.handleException(controller.settingsProvider, Thread.currentThread(), error, false));
        }
        written.get();
        return true;
    }
}
