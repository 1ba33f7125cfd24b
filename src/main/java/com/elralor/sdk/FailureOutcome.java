package com.elralor.sdk;

/**
 * The stored-data state of a failed read (beside TaggedIntValue, NoneSentinel and
 * FinishedContext): the store's version when it failed and the failure, which a collector of the
 * stored data rethrows (ScanFlowMapper kind 5).
 */
public final class FailureOutcome extends ContextHolder {
    public final Throwable failure;

    public FailureOutcome(int version, Throwable failure) {
        super(version);
        this.failure = failure;
    }
}
