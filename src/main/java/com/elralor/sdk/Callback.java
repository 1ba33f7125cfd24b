/*
 * Single-method listener that receives a ResultData when an operation completes.
 */
package com.elralor.sdk;

public interface Callback {
    void onComplete(ResultData resultData);
}
