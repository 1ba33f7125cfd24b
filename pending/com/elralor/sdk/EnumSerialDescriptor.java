package com.elralor.sdk;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * Enum descriptor whose element descriptors are built lazily on first use, not at construction.
 */
public final class EnumSerialDescriptor extends PluginGeneratedSerialDescriptor {
    public final EnumKind kind;
    public final LazyValue elements;

    public EnumSerialDescriptor(String name, int size) {
        super(name, null, size);
        this.kind = EnumKind.INSTANCE;
        this.elements = new LazyValue(new ElementsInitializer(size, name, this));
    }

    @Override
    public final BaseItemList getKind() {
        return this.kind;
    }

    @Override
    public final boolean equals(Object obj) {
        SerialDescriptor serialDescriptor;
        if (this != obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof SerialDescriptor)) {
                return false;
            }
            serialDescriptor = (SerialDescriptor) obj;
            // Equality needs the enum kind and the same serial name, and the
            // ByteReader2.typeParameters results of both sides must then match.
            if (serialDescriptor.getKind() != EnumKind.INSTANCE || !serialName.equals(serialDescriptor.getSerialName())) {
                return false;
            }
            if (!Checks.areEqual(ByteReader2.typeParameters(this), ByteReader2.typeParameters(serialDescriptor))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Element names are folded in order with multiplier 31, and a null name adds 0. For a
        // single element "A": i = 1*31 + 65 = 96, giving name.hashCode()*31 + 96.
        int hashCode = serialName.hashCode();
        ElementNameIterator it = new ElementNameIterator(this);
        int i = 1;
        while (it.hasNext()) {
            int i2 = i * 31;
            String next = (String) it.next();
            i = i2 + (next != null ? next.hashCode() : 0);
        }
        return (hashCode * 31) + i;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        // The first call builds the whole descriptor array. Later calls reuse it.
        return ((SerialDescriptor[]) this.elements.getValue())[i];
    }

    @Override
    public final String toString() {
        return CollectionsKt.joinToString(new ElementNameFunction(3, this), ", ", serialName.concat("("), ")", null, 56);
    }
}
