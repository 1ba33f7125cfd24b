/*
 * Serializes primitive arrays for subclasses that supply five hooks: the size, the conversion to a
 * builder, an empty array, a single-element read and a bulk write. serialize writes the size
 * through beginCollection and then hands all elements to writeContent. deserialize starts from the
 * builder of the empty array and reads elements either sequentially or by index, depending on what
 * the format offers. It then returns builder.build().
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

/**
 * Serializer of a primitive array: written as a collection of its elements, read back into an
 * ArrayBuilderBase that subclasses make from an array.
 */
public abstract class ArraySerializerBase implements KSerializer {
    public final SerialDescriptor descriptor;

    public ArraySerializerBase(KSerializer elementSerializer) {
        Intrinsics.checkNotNullParameter(elementSerializer, "primitiveSerializer");
        // Formats see the array as a list of the element serializer's kind through this
        // descriptor.
        this.descriptor = new PrimitiveArrayDescriptor(elementSerializer.getDescriptor());
    }

    public abstract int collectionSize(Object array);

    public abstract Object toBuilder(Object array);

    public abstract Object empty();

    public abstract void readElement(CompositeDecoder decoder, int index, Object builder);

    public abstract void writeContent(CompositeEncoder encoder, Object array, int size);

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        int size = collectionSize(value);
        CompositeEncoder composite = encoder.beginCollection(descriptor, size);
        writeContent(composite, value, size);
        composite.endStructure(descriptor);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // start is the builder's position after conversion, so element indices are offset past
        // anything already in it.
        ArrayBuilderBase builder = (ArrayBuilderBase) toBuilder(empty());
        int start = builder.getPosition();
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // In sequential mode the size is known up front, so capacity is reserved once and elements
        // are read in order. For example, size 3 with start 0 reads indices 0, 1 and 2.
        if (composite.decodeSequentially()) {
            int size = composite.decodeCollectionSize(descriptor);
            builder.ensureCapacity(start + size);
            for (int i = 0; i < size; i++) {
                readElement(composite, start + i, builder);
            }
        } else {
            // Otherwise the format names each index until DECODE_DONE. Each element goes to start
            // + index, and any growth is left to readElement.
            while (true) {
                int index = composite.decodeElementIndex(descriptor);
                // -1 is CompositeDecoder.DECODE_DONE.
                if (index == -1) {
                    break;
                }
                readElement(composite, start + index, builder);
            }
        }
        composite.endStructure(descriptor);
        return builder.build();
    }
}
