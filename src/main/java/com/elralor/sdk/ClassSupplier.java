package com.elralor.sdk;

/**
 * Supplies a content type's media-source factory built from its factory class alone (RTSP, kind 0).
 */
public final class ClassSupplier implements AudioComponent {
    public final int kind;
    public final Class factoryClass;

    public ClassSupplier(int kind, Class factoryClass) {
        this.kind = kind;
        this.factoryClass = factoryClass;
    }
}
