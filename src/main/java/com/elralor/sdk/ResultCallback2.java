/*
 * Callback with one method that receives a single ResultItem per call.
 */
package com.elralor.sdk;

public interface ResultCallback2 {
    void onResult(ResultItem item);
}
