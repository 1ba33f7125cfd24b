package com.elralor.sdk;

import io.flutter.plugins.firebase.crashlytics.FlutterError;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects what a crash report carries: the user metadata, the flags and internal keys set, and the
 * errors handled with the settings provider in force at the time.
 */
public final class CrashReportController {
    public final BleClient metadata;
    public DataCollector2 settingsProvider;
    public final Map<String, Object> flags = new LinkedHashMap<>();
    public final Map<String, String> internalKeys = new LinkedHashMap<>();
    public final List<Report> reports = new ArrayList<>();

    /** One handled error: the settings it was handled with, its thread, and whether it was fatal. */
    public static final class Report {
        public final DataCollector2 settings;
        public final String threadName;
        public final FlutterError error;
        public final boolean fatal;

        Report(DataCollector2 settings, String threadName, FlutterError error, boolean fatal) {
            this.settings = settings;
            this.threadName = threadName;
            this.error = error;
            this.fatal = fatal;
        }
    }

    public CrashReportController(BleClient metadata) {
        this.metadata = metadata;
    }

    public synchronized void putFlag(String key, Boolean value) {
        flags.put(key, value);
    }

    public synchronized void setInternalKey(String key, String value) {
        internalKeys.put(key, value);
    }

    public synchronized void handleException(DataCollector2 settings, Thread thread, FlutterError error, boolean fatal) {
        reports.add(new Report(settings, thread.getName(), error, fatal));
    }
}
