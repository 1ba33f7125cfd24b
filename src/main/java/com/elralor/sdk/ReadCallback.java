package com.elralor.sdk;

/**
 * Told an OGSC session's connection state changes (callback.onConnectStateChange in the log): the
 * status, the new state and the result code. Given with CMD_CONNECT.
 */
public interface ReadCallback {
    void onConnectStateChange(int status, int newState, OperationResult result);
}
