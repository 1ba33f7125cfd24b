package com.elralor.sdk;

/**
 * Told once whether a load it waits for (TypedTask kind 1, its load state) succeeded.
 */
public interface InitListener {
    void onInitialized();

    void onFailed();
}
