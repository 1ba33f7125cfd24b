package com.elralor.sdk;

/**
 * Answers an OGSC session's product index (serial id) read (callback.onGetProductIndex in the
 * log): the index text, null when the read failed, and the result code.
 */
public interface SerialIdCallback {
    void onResult(String productIndex, OperationResult result);
}
