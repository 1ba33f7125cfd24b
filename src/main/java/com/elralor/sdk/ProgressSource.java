/*
 * Contract exposing a progress state and a position; isReady defaults to false.
 */
package com.elralor.sdk;

public interface ProgressSource {

    ProgressState getState();

    long getPosition();

    void setState(ProgressState state);

    default boolean isReady() {
        return false;
    }
}
