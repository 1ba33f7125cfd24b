package com.elralor.sdk;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The lifecycle callback that resolves connection failures on its activity: whether it is still
 * resolving, the failure waiting for resolution, the availability helper that makes the error
 * dialogs, and the handler unresolved failures go to.
 */
public class ErrorLifecycle extends LifecycleCallback {
    public volatile boolean resolving;
    public final AtomicReference<FailureInfo> pendingRef = new AtomicReference<>();
    public AvailabilityHelper apiAvailability = new AvailabilityHelper();
    public ApiErrorHandler errorHandler;
}
