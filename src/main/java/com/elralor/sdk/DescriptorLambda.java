package com.elralor.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;

/**
 * Builds a serializer's descriptor on first use; kind 3 is the descriptor of the Unit object.
 */
public final class DescriptorLambda implements Function0 {
    public final int kind;
    public final Object owner;

    public DescriptorLambda(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 3:
                // An object has no elements.
                return SerialDescriptorsKt.buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
            default:
                throw new IllegalStateException("Unknown descriptor kind " + kind);
        }
    }
}
