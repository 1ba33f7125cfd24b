/*
 * Supplies a Random from a ThreadLocalProvider pool, failing fast through a Kotlin null check
 * before the cast if the pool yields null.
 */
package com.elralor.sdk;

import java.util.Random;

import kotlin.jvm.internal.Intrinsics;

public final class RandomProvider extends RandomSource {
    public final ThreadLocalProvider pool = new ThreadLocalProvider(4);

    @Override
    public final Random getRandom() {
        Object obj = this.pool.get();
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        return (Random) obj;
    }
}
