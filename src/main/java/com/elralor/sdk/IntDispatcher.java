package com.elralor.sdk;

/**
 * Handed a value posted to it (TypedTask kind 0, when its holder still holds it).
 */
public interface IntDispatcher {
    void dispatch(int value);
}
