package com.elralor.sdk;

/**
 * Holds the stored configuration message that SampleFunction parses from stored bytes.
 */
public final class StoredConfig {
    public final StoredConfigProto proto;

    public StoredConfig(StoredConfigProto proto) {
        this.proto = proto;
    }
}
