package com.elralor.sdk;

/**
 * Executor handed to a LockedQueue; no member is called.
 */
public interface SdkExecutor {
}
