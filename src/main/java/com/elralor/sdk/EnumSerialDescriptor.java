/*
 * A kotlinx.serialization descriptor for an enum, built from a serial name and an element count.
 * Its kind is ENUM, and the element descriptors are built lazily by an ElementsInitializer that
 * gets the size, the name and this descriptor. equals accepts any SerialDescriptor of ENUM kind
 * with the same serial name and the same cached element names, so the other object need not be
 * this class. The hash combines the serial name with the element names.
 */
package com.elralor.sdk;

import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class EnumSerialDescriptor extends PluginGeneratedSerialDescriptor {
    public final SerialKind kind;
    public final Lazy elements;

    public EnumSerialDescriptor(String name, int size) {
        super(name, null, size);
        this.kind = SerialKind.ENUM.INSTANCE;
        this.elements = LazyKt.lazy(new ElementsInitializer(size, name, this));
    }

    @Override
    public final SerialKind getKind() {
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
            if (serialDescriptor.getKind() != SerialKind.ENUM.INSTANCE || !getSerialName().equals(serialDescriptor.getSerialName())) {
                return false;
            }
            // The element names are compared through the cached name sets of both descriptors.
            if (!Intrinsics.areEqual(Platform_commonKt.cachedSerialNames(this), Platform_commonKt.cachedSerialNames(serialDescriptor))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = getSerialName().hashCode();
        Iterator it = SerialDescriptorKt.getElementNames(this).iterator();
        // The element names are folded as in List.hashCode: start at 1, multiply by 31 for each
        // name, and add 0 for a null name. The serial name's hash is then multiplied by 31 and
        // added to the result.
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
        // The first lookup runs the initializer. An index outside the built array throws
        // ArrayIndexOutOfBoundsException.
        return ((SerialDescriptor[]) this.elements.getValue())[i];
    }

    @Override
    public final String toString() {
        // The output looks like Name(a, b, c). A limit of -1 means the element names are never cut
        // off.
        return CollectionsKt.joinToString(SerialDescriptorKt.getElementNames(this), ", ", getSerialName().concat("("), ")", -1, "...", null);
    }
}
