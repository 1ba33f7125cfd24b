package com.elralor.sdk;

/**
 * A work request's backoff: the policy as WorkManager's 1-based BackoffPolicy ordinal (1
 * EXPONENTIAL, 2 LINEAR) and the delay in milliseconds.
 */
public final class BackoffSpec {
    public final int policy;
    public final long delayMillis;

    public BackoffSpec(int policy, long delayMillis) {
        this.policy = policy;
        this.delayMillis = delayMillis;
    }
}
