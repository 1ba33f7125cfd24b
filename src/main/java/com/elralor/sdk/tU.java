/*
 * Serializes long arrays through kotlinx.serialization, one element at a time with LongSerializer,
 * and exposes a shared instance c. Decoding appends into a LongArrayBuilder whose buffer and
 * position mark the filled prefix. Encoding writes the first i elements with their indices.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.LongSerializer;

public final class tU extends ArraySerializerBase {
    public static final tU c = new tU(LongSerializer.INSTANCE);

    public tU(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public final int collectionSize(Object obj) {
        long[] array = (long[]) obj;
        Intrinsics.checkNotNullParameter(array, "<this>");
        return array.length;
    }

    @Override
    public final void readElement(CompositeDecoder decoder, int i, Object obj) {
        LongArrayBuilder builder = (LongArrayBuilder) obj;
        Intrinsics.checkNotNullParameter(builder, "builder");
        long n = decoder.decodeLongElement(this.descriptor, i);
        // Runs before the write so the slot at position is available. The post-increment then
        // writes the old position, so position 3 fills slot 3 and becomes 4.
        ArrayBuilders.ensureCapacityDefault(builder);
        long[] jArr = builder.buffer;
        int i2 = builder.position;
        builder.position = i2 + 1;
        jArr[i2] = n;
    }

    @Override
    public final Object toBuilder(Object obj) {
        long[] array = (long[]) obj;
        Intrinsics.checkNotNullParameter(array, "<this>");
        LongArrayBuilder pUVar = new LongArrayBuilder();
        // The given array becomes the buffer with position at its end, so decoded elements append
        // after the existing ones.
        pUVar.buffer = array;
        pUVar.position = array.length;
        pUVar.ensureCapacity(10);
        return pUVar;
    }

    @Override
    public final Object empty() {
        return new long[0];
    }

    @Override
    public final void writeContent(CompositeEncoder encoder, Object obj, int i) {
        long[] content = (long[]) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(content, "content");
        // Only indices below i are written, so spare buffer capacity past i is never encoded.
        for (int i2 = 0; i2 < i; i2++) {
            long j = content[i2];
            encoder.encodeLongElement(this.descriptor, i2, j);
        }
    }
}
