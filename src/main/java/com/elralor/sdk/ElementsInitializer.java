/*
 * Lazily produces the element descriptors of an enum-like descriptor. invoke builds one
 * OBJECT-kind descriptor per element index of owner, named from name and that element's name, with
 * no type parameters.
 */
package com.elralor.sdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;

/**
 * Builds the element descriptors of an enum descriptor: one object descriptor per constant, named
 * "enumName.elementName".
 */
public final class ElementsInitializer implements Function0 {
    public final int size;
    public final String name;
    public final SerialDescriptor owner;

    public ElementsInitializer(int size, String name, SerialDescriptor owner) {
        this.size = size;
        this.name = name;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        SerialDescriptor[] elements = new SerialDescriptor[size];
        // owner must have at least size elements. With size 0 the result is an empty array.
        for (int i = 0; i < size; i++) {
            // For example, name "Color" and element 0 named "RED" give a descriptor named
            // "Color.RED". The empty builder lambda adds no elements.
            elements[i] = SerialDescriptorsKt.buildSerialDescriptor(name + '.' + owner.getElementName(i), StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE);
        }
        return elements;
    }
}
