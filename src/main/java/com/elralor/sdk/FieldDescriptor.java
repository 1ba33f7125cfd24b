/*
 * Wraps a field name, and equality and hashing go by that name alone.
 */
package com.elralor.sdk;

/**
 * Names one field an encoder writes; equal names give equal descriptors.
 */
public class FieldDescriptor {
    public final String name;

    public FieldDescriptor(String name) {
        this.name = name;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name);
    }

    @Override
    public boolean equals(Object o) {
        // Compares names only, so a FieldKey equals a FieldDescriptor with the same name; a null
        // name throws here and in hashCode.
        return o instanceof FieldDescriptor && name.equals(((FieldDescriptor) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + name + "}";
    }
}
