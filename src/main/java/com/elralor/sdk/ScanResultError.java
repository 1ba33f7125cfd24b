package com.elralor.sdk;

/** Thrown when a scan hit matches a name filter of the scanner's listener and its device callback cannot take it. */
public final class ScanResultError extends RuntimeException {
    public ScanResultError() {
        super("scan result not delivered");
    }
}
