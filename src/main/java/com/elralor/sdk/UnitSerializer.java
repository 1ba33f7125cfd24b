/*
 * A kotlinx.serialization serializer for Unit, written as an empty structure. The descriptor is
 * built lazily in PUBLICATION mode, so concurrent first calls may each run the initializer but all
 * get one published value. Decoding opens the structure, requires that it reports no element,
 * closes it and returns Unit. Serializing opens and closes the structure with nothing in between.
 */
package com.elralor.sdk;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class UnitSerializer implements KSerializer {
    public final Object descriptorLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DescriptorLambda(3, this));

    @Override
    public final Object deserialize(Decoder decoder) {
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
        int decodeElementIndex = beginStructure.decodeElementIndex(getDescriptor());
        // -1 is CompositeDecoder.DECODE_DONE. Any real index, such as 0, means the input has
        // content and throws SerializationException.
        if (decodeElementIndex != -1) {
            throw new SerializationException(RecordProtocolUtil.appendInt(decodeElementIndex, "Unexpected index "));
        }
        beginStructure.endStructure(descriptor);
        return Unit.INSTANCE;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return (SerialDescriptor) ((Lazy) this.descriptorLazy).getValue();
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // A null value throws NullPointerException before anything is written.
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.beginStructure(getDescriptor()).endStructure(getDescriptor());
    }
}
