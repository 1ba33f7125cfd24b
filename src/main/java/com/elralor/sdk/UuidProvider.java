package com.elralor.sdk;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

/**
 * Initializer of an analysis' lazy UUID. kind tells which constructor of UuidEntity made it
 * (0: deserialized, 1: created in code); both hand out a fresh random UUID.
 */
public final class UuidProvider implements Function0 {
    public final int kind;

    public UuidProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return UUID.randomUUID();
    }
}
