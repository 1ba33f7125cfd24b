package com.elralor.sdk;

/**
 * Growable buffer that a primitive-array serializer decodes into; build() gives the array of the
 * elements written so far.
 */
public abstract class ArrayBuilderBase {
    public abstract int getPosition();

    public abstract void ensureCapacity(int requiredCapacity);

    public abstract Object build();
}
