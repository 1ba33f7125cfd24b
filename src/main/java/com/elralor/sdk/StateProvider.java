package com.elralor.sdk;

/** Gives its current state. */
public interface StateProvider {
    Object currentState();
}
