// Stand-in for Tink's primitive constructor index (private there) under its leftover short name:
// a key class paired with a primitive class, equal when both are.
package com.elralor.sdk;

import java.util.Objects;

public final class B70 {
    public final Class<?> keyClass;
    public final Class<?> primitiveClass;

    public B70(Class<?> keyClass, Class<?> primitiveClass) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof B70)) {
            return false;
        }
        B70 index = (B70) other;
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
