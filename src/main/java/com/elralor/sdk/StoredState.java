package com.elralor.sdk;

/**
 * Holds the stored state message that SampleFunction parses from stored bytes.
 */
public final class StoredState {
    public final StoredStateProto proto;

    public StoredState(StoredStateProto proto) {
        this.proto = proto;
    }
}
