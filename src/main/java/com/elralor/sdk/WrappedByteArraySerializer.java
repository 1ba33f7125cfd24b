/*
 * Serialises a wrapper around a byte array with kotlinx.serialization, treating it as a collection
 * whose elements are encoded one at a time as inline unsigned bytes. Decoding goes through a
 * growable builder: toBuilder seeds it with existing bytes, and readElement appends each decoded
 * byte at position. writeContent emits the first size bytes in index order.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.UByteSerializer;

public final class WrappedByteArraySerializer extends ArraySerializerBase {
    /**
     * Shared instance that uses UByteSerializer as the element serializer.
     */
    public static final WrappedByteArraySerializer INSTANCE = new WrappedByteArraySerializer(UByteSerializer.INSTANCE);

    public WrappedByteArraySerializer(KSerializer serializer) {
        super(serializer);
    }

    @Override
    public final Object toBuilder(Object array) {
        byte[] bytes = ((WrappedByteArray) array).bytes;
        Intrinsics.checkNotNullParameter(bytes, "$this$toBuilder");
        WrappedByteArrayBuilder builder = new WrappedByteArrayBuilder();
        builder.buffer = bytes;
        // The wrapper's array is assigned to the builder as is, with position at its end, so
        // decoded bytes are appended after the existing contents.
        builder.position = bytes.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        byte[] bytes = new byte[0];
        return new WrappedByteArray(bytes);
    }

    @Override
    public final int collectionSize(Object array) {
        byte[] bytes = ((WrappedByteArray) array).bytes;
        Intrinsics.checkNotNullParameter(bytes, "$this$collectionSize");
        return bytes.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int index, Object builderObject) {
        WrappedByteArrayBuilder builder = (WrappedByteArrayBuilder) builderObject;
        Intrinsics.checkNotNullParameter(builder, "builder");
        byte value = decoder.decodeInlineElement(this.descriptor, index).decodeByte();
        // Called before the write at position, which is then advanced by one per decoded byte.
        ArrayBuilders.ensureCapacityDefault(builder);
        builder.buffer[builder.position++] = value;
    }

    @Override
    public final void writeContent(CompositeEncoder encoder, Object array, int size) {
        byte[] content = ((WrappedByteArray) array).bytes;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        // Writes indices 0 to size-1. A size above the array length makes content[index] throw
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < size; index++) {
            encoder.encodeInlineElement(this.descriptor, index).encodeByte(content[index]);
        }
    }
}
