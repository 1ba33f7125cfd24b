package com.elralor.sdk;

/**
 * The result a ResultCallback3 is handed; no member is called.
 */
public interface CallbackResult {
}
