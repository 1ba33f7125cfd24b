package com.elralor.sdk;

/** A sample source's state: whether it was stopped, its slots, and the error it met (null when none). */
public final class ScanSession {
    public boolean stopped;
    public java.util.List slots = new java.util.ArrayList();
    public ScanException error;
}
