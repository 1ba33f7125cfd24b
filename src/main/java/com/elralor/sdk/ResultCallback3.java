/*
 * Declares a callback that receives one CallbackResult.
 */
package com.elralor.sdk;

public interface ResultCallback3 {
    void onResult(CallbackResult obj);
}
