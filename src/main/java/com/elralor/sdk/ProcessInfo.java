package com.elralor.sdk;

/**
 * Base of a process description in a crash report (ProcessInfoValue holds the fields).
 */
public abstract class ProcessInfo {
}
