package com.elralor.sdk;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Crash reports' send queue (TaskRunnable3, type 3): rate is the reports sent per minute, base the
 * back-off base, counter (an AtomicInteger in value) the on-demand reports dropped since the last
 * send. attempts is how many back-off steps of stepMillis have passed since the queue last filled.
 */
public final class ReportScheduler {
    public double rate;
    public double base;
    public long stepMillis;
    public long queueFullSince;
    public final ValueHolder2 counter = new ValueHolder2(new AtomicInteger());
    public final java.util.ArrayList<ReportEntry> sent = new java.util.ArrayList<>();

    /** Sends entry: it is recorded as sent and its completion gets the entry. */
    public void record(ReportEntry entry, CompletionSource completion) {
        synchronized (sent) {
            sent.add(entry);
        }
        if (completion != null) {
            completion.trySetResult(entry);
        }
    }

    public int attempts() {
        if (queueFullSince == 0L || stepMillis <= 0L) {
            return 0;
        }
        return (int) ((System.currentTimeMillis() - queueFullSince) / stepMillis);
    }
}
