package com.elralor.sdk;

/**
 * A FieldDescriptor under the name ProcessInfoEncoder and LogRequestEncoder use.
 */
public class EncodedField extends FieldDescriptor {
    public EncodedField(String name) {
        super(name);
    }

    public static EncodedField of(String name) {
        return new EncodedField(name);
    }
}
