package com.elralor.sdk;

/**
 * The crash reporter's core: its report controller and the counters of recorded and dropped
 * on-demand exceptions.
 */
public final class CrashReporterCore {
    public final CrashReportController controller;
    public final ConnectionSettings counters;

    public CrashReporterCore(CrashReportController controller, ConnectionSettings counters) {
        this.controller = controller;
        this.counters = counters;
    }
}
