/*
 * Callback with one method that receives an Exception.
 */
package com.elralor.sdk;

public interface ErrorListener {
    void onError(Exception exc);
}
