package com.elralor.sdk;

/** Is told a state. */
public interface StateCallback {
    void onState(Object state);
}
