package com.elralor.sdk;

/**
 * Where a MessageWriter writes; no member is called.
 */
public interface MessageOutput {
}
