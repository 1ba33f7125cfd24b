package com.elralor.sdk;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Builds the SDK's 64-bit result codes: the category bits (above bit 31, e.g. 0x1_00000000) and the
 * id in the low 32 bits, so a code with empty low bits means "no error" (OperationResult.isEmpty).
 * The codes built through register/flagValue are remembered.
 */
public abstract class BitmaskRegistry {
    public static final Set<Long> registered = new LinkedHashSet<>();

    /** The code of id in the given category. */
    public static long compose(int id, long category) {
        return category | (id & 0xFFFFFFFFL);
    }

    /** Builds the code of id in the category and remembers it. */
    public static synchronized long register(int id, long category) {
        long code = compose(id, category);
        registered.add(code);
        return code;
    }

    /** The same as register, for flag constants. */
    public static long flagValue(int id, long category) {
        return register(id, category);
    }
}
