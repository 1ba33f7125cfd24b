/*
 * Base for kotlinx serializers of collections. deserialize fills a mutable builder from the
 * decoder one element at a time, then converts the builder into the final collection. Subclasses
 * supply the builder, the element reading and the conversion.
 */
package com.elralor.sdk;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

public abstract class CollectionSerializer implements KSerializer {
    public abstract Object createBuilder();

    public abstract int builderSize(Object obj);

    public abstract Iterator valueIterator(Object obj);

    public abstract int sizeOf(Object obj);

    @Override // kotlinx.serialization.DeserializationStrategy
    public Object deserialize(Decoder decoder) {
        return decodeCollection(decoder);
    }

    public final Object decodeCollection(Decoder decoder) {
        Object createBuilder = createBuilder();
        int builderSize = builderSize(createBuilder);
        CompositeDecoder compositeDecoder = decoder.beginStructure(getDescriptor());
        while (true) {
            int index = compositeDecoder.decodeElementIndex(getDescriptor());
            // -1 is CompositeDecoder.DECODE_DONE, the end of the elements.
            if (index == -1) {
                break;
            }
            // Indices are shifted by the builder's starting size: with 3 entries already present,
            // decoded index 0 goes to slot 3.
            readElement(compositeDecoder, index + builderSize, createBuilder);
        }
        compositeDecoder.endStructure(getDescriptor());
        return toCollection(createBuilder);
    }

    public abstract void readElement(CompositeDecoder compositeDecoder, int i, Object obj);

    public abstract Object toBuilder(Object obj);

    public abstract Object toCollection(Object obj);
}
