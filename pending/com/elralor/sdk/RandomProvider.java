package com.elralor.sdk;

import java.util.Random;

public final class RandomProvider extends RandomSource {
    public final ThreadLocalProvider pool = new ThreadLocalProvider(4);

    @Override
    public final Random getRandom() {
        // Each call reads the pool, and the result is null-checked before the cast.
        Object obj = this.pool.get();
        NullChecks.requireNonNullValue(obj, "get(...)");
        return (Random) obj;
    }
}
