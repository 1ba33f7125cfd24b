package com.elralor.sdk;

/**
 * An API client's connection, as ApiConnectionManager registers it: told the result of the
 * client's connection attempt.
 */
public interface ClientConnection {
    void handleResult(ResultStatus result);
}
