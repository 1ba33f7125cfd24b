package com.elralor.sdk;

/** An AES-GCM key, as OhqAppDetector.buildKey makes it once its parameters and key material check out. */
public final class KeyInstance {
    public final KeyParams parameters;
    public final ByteSequence keyBytes;
    /** Empty without an ID requirement, else the variant's byte and the ID. */
    public final ByteSequence outputPrefix;
    public final Integer idRequirement;

    public KeyInstance(KeyParams parameters, ByteSequence keyBytes, ByteSequence outputPrefix, Integer idRequirement) {
        this.parameters = parameters;
        this.keyBytes = keyBytes;
        this.outputPrefix = outputPrefix;
        this.idRequirement = idRequirement;
    }
}
