package com.elralor.sdk;

import kotlinx.serialization.KSerializer;

public final class tU extends u70 {
    public static final tU c = new tU(yU.a);

    public tU(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public final int d(Object obj) {
        long[] array = (long[]) obj;
        kO.l(array, "<this>");
        return array.length;
    }

    @Override
    public final void f(Yk decoder, int i, Object obj) {
        pU builder = (pU) obj;
        kO.l(builder, "builder");
        // Each decoded element is written at builder.b, and then builder.b advances by one.
        long n = decoder.n(this.b, i);
        s70.c(builder);
        long[] jArr = builder.a;
        int i2 = builder.b;
        builder.b = i2 + 1;
        jArr[i2] = n;
    }

    @Override
    public final Object g(Object obj) {
        long[] array = (long[]) obj;
        kO.l(array, "<this>");
        pU pUVar = new pU();
        pUVar.a = array;
        // The position starts at the end of the existing array, so decoded elements are appended
        // after it.
        pUVar.b = array.length;
        pUVar.b(10);
        return pUVar;
    }

    @Override
    public final Object j() {
        return new long[0];
    }

    @Override
    public final void k(Zk encoder, Object obj, int i) {
        long[] content = (long[]) obj;
        kO.l(encoder, "encoder");
        kO.l(content, "content");
        // Only the first i elements are encoded, even if the array is longer.
        for (int i2 = 0; i2 < i; i2++) {
            long j = content[i2];
            encoder.z(this.b, i2, j);
        }
    }
}
