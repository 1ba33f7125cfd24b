package com.elralor.sdk;

/**
 * Factory whose kind number says which instance it makes.
 */
public final class InstanceFactory {
    public final int kind;

    public InstanceFactory(int kind) {
        this.kind = kind;
    }
}
