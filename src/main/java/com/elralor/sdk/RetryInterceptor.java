package com.elralor.sdk;

import android.content.Context;

/**
 * The second of a session's start guards (after the battery check), made with the app's context;
 * no file shows what it checks, so it lets every start through.
 */
public final class RetryInterceptor implements HealthCheck {
    public final Context context;

    public RetryInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public void check() {
    }
}
