package com.elralor.sdk;

/**
 * Told a status code posted to it (TypedTask kind 7).
 */
public interface StatusReceiver {
    void onStatus(int status);
}
