package com.elralor.sdk;

/**
 * A legacy LE client whose scan its handler (CallbackHandler kind 5) ends on the stop message:
 * BleClient.
 */
public interface LeScanClient {
    void shutdown();
}
