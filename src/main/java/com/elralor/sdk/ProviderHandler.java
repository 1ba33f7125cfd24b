package com.elralor.sdk;

/** Told of the provider a DeferredProvider was handed. */
public interface ProviderHandler {
    void onProvided(Provider2 provider);
}
