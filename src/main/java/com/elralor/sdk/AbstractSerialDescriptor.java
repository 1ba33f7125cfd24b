/*
 * Describes a list-shaped structure for kotlinx.serialization: a single element descriptor serves
 * every position, and elements are named by their decimal index. The element lookups only reject
 * negative indices and then answer the same way for every position. Equality, hashing and toString
 * combine the element descriptor with the serial name a subclass supplies.
 */
package com.elralor.sdk;

import java.util.Collections;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

/**
 * Descriptor of a list-like structure: one element descriptor, elements named by their index.
 * Subclasses give the serial name.
 */
public abstract class AbstractSerialDescriptor implements SerialDescriptor {
    public final SerialDescriptor elementDescriptor;

    public AbstractSerialDescriptor(SerialDescriptor elementDescriptor) {
        this.elementDescriptor = elementDescriptor;
    }

    @Override
    public SerialKind getKind() {
        return StructureKind.LIST.INSTANCE;
    }

    @Override
    public final int getElementsCount() {
        // One, however many items a list holds: every position is described by the same element
        // descriptor.
        return 1;
    }

    @Override
    public final String getElementName(int index) {
        return String.valueOf(index);
    }

    @Override
    public final int getElementIndex(String name) {
        try {
            // getElementName and this method round-trip, so "3" maps back to 3; a name that is not
            // an integer, such as "x", becomes an IllegalArgumentException naming it.
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(name + " is not a valid list index");
        }
    }

    @Override
    public final boolean isElementOptional(int index) {
        checkIndex(index);
        return false;
    }

    @Override
    public final List getElementAnnotations(int index) {
        checkIndex(index);
        return Collections.emptyList();
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        checkIndex(index);
        return elementDescriptor;
    }

    private void checkIndex(int index) {
        // No upper bound is checked, so index 5 is accepted although getElementsCount is 1.
        if (index < 0) {
            throw new IllegalArgumentException("Illegal index " + index + ", " + getSerialName() + " expects only non-negative indices");
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AbstractSerialDescriptor)) {
            return false;
        }
        AbstractSerialDescriptor that = (AbstractSerialDescriptor) other;
        // Both the element descriptor and the subclass's serial name must match, so two list
        // descriptors over the same element but with different names are unequal.
        return elementDescriptor.equals(that.elementDescriptor) && getSerialName().equals(that.getSerialName());
    }

    @Override
    public int hashCode() {
        return elementDescriptor.hashCode() * 31 + getSerialName().hashCode();
    }

    @Override
    public String toString() {
        return getSerialName() + "(" + elementDescriptor + ")";
    }
}
