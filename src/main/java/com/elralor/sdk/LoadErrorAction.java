package com.elralor.sdk;

/**
 * What a loader does after a load error: type 0 retries, 1 retries with the error count reset, 2
 * gives up, 3 gives up with a fatal error; retryDelayMs is the delay before a retry (a negative
 * value lets the loader choose).
 */
public final class LoadErrorAction {
    public final int type;
    public final long retryDelayMs;
    public final boolean resetErrorCount;

    public LoadErrorAction(int type, long retryDelayMs, boolean resetErrorCount) {
        this.type = type;
        this.retryDelayMs = retryDelayMs;
        this.resetErrorCount = resetErrorCount;
    }
}
