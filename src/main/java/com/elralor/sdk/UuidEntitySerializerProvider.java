package com.elralor.sdk;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlinx.serialization.PolymorphicSerializer;

/**
 * Initializer of UuidEntity.serializerLazy: an analysis is abstract, so its serializer is the
 * polymorphic one over UuidEntity (kind 0, the only one used).
 */
public final class UuidEntitySerializerProvider implements Function0 {
    public final int kind;

    public UuidEntitySerializerProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return new PolymorphicSerializer(Reflection.getOrCreateKotlinClass(UuidEntity.class));
    }
}
