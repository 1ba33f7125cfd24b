/*
 * Float-backed GrowableArray in which size counts the used slots while data may hold spare
 * capacity. copyData returns a new array trimmed to size, and ensureCapacity enlarges data without
 * touching size.
 */
package com.elralor.sdk;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class GrowableFloatArray extends GrowableArray {
    public float[] data;
    public int size;

    @Override // com.elralor.sdk.GrowableArray
    public final int getSize() {
        return this.size;
    }

    @Override // com.elralor.sdk.GrowableArray
    public final Object copyData() {
        float[] copyOf = Arrays.copyOf(this.data, this.size);
        Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
        return copyOf;
    }

    @Override // com.elralor.sdk.GrowableArray
    public final void ensureCapacity(int i) {
        float[] fArr = this.data;
        if (fArr.length < i) {
            // Grows to the larger of double the current length and the request: length 4 asked for
            // 5 becomes 8, and asked for 20 becomes 20. A zero-length array doubles to 0, so the
            // request itself is used.
            float[] copyOf = Arrays.copyOf(fArr, i < fArr.length * 2 ? fArr.length * 2 : i);
            Intrinsics.checkNotNullExpressionValue(copyOf, "copyOf(...)");
            this.data = copyOf;
        }
    }
}
