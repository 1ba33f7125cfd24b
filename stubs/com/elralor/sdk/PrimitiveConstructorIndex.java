// Stand-in for Tink's primitive constructor index (PrimitiveRegistry.PrimitiveConstructorIndex,
// private there), formerly under its leftover short name (B70): a key class paired with a primitive
// class, equal when both are.
package com.elralor.sdk;

import java.util.Objects;

public final class PrimitiveConstructorIndex {
    public final Class<?> keyClass;
    public final Class<?> primitiveClass;

    public PrimitiveConstructorIndex(Class<?> keyClass, Class<?> primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof PrimitiveConstructorIndex)) {
            return false;
        }
        PrimitiveConstructorIndex index = (PrimitiveConstructorIndex) other;
        return index.keyClass.equals(keyClass) && index.primitiveClass.equals(primitiveClass);
    }

    @Override
    public int hashCode() {
        return Objects.hash(keyClass, primitiveClass);
    }

    @Override
    public String toString() {
        return keyClass.getSimpleName() + " with primitive type: " + primitiveClass.getSimpleName();
    }
}
