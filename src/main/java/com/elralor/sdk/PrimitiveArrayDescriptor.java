/*
 * A kotlinx serialization descriptor for arrays of a primitive type. Its serial name is the
 * element descriptor's name with "Array" appended, so "kotlin.Int" becomes "kotlin.IntArray". The
 * null check on the element descriptor runs only after the superclass constructor has received it.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class PrimitiveArrayDescriptor extends AbstractSerialDescriptor {
    public final String serialName;

    public PrimitiveArrayDescriptor(SerialDescriptor serialDescriptor) {
        super(serialDescriptor);
        Intrinsics.checkNotNullParameter(serialDescriptor, "primitive");
        this.serialName = serialDescriptor.getSerialName() + "Array";
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }
}
