package com.elralor.sdk;

/**
 * Told the result of an API client's connection attempt (MediaSourceRegistry as a client's
 * connection-progress callbacks).
 */
public interface ResultReporter {
    void onResult(ResultStatus event);
}
