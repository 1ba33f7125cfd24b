package com.elralor.sdk;

/**
 * A FieldDescriptor under the name ProcessInfoEncoder2 uses.
 */
public class FieldKey extends FieldDescriptor {
    public FieldKey(String name) {
        super(name);
    }

    public static FieldKey of(String name) {
        return new FieldKey(name);
    }
}
