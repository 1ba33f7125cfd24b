package com.elralor.sdk;

/**
 * The item a ResultCallback2 receives; no member is called.
 */
public interface ResultItem {
}
