package com.elralor.sdk;

/** A crash report waiting in the send queue; title names it (its session id) in the log. */
public final class ReportEntry {
    public String title;
    public Object report;
}
