/*
 * Mutable settings holder for an SDK client: credentials, Android context, endpoint, timeout,
 * retries, token, timestamp and locale.
 */
package com.elralor.sdk;

import android.content.Context;

public final class SdkConfig {
    public String appId;
    public String appKey;
    public Context context;
    public String baseUrl;
    public int timeoutSeconds;
    public int retryCount;
    public String token;
    public long timestamp;
    public String locale;
}
