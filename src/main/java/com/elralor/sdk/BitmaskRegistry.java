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

    // The BLE layer's own result codes (category 0x1000000000), which ErrorInfoReporter lets through
    // unchanged. No file gives their ids: these are the ids its callers build (0 success, 1 unsupported,
    // 2 scan not started, 3 illegal call, 4 illegal argument, 6 GATT disconnected, 15 no notification
    // descriptor, 17, 36 notification not enabled) and the generic code (id 0xFFFFFFFF) that others become.
    public static final long mask0 = register(0, 68719476736L);
    public static final long mask1 = register(1, 68719476736L);
    public static final long mask2 = register(2, 68719476736L);
    public static final long mask3 = register(3, 68719476736L);
    public static final long mask4 = register(4, 68719476736L);
    public static final long mask5 = register(6, 68719476736L);
    public static final long mask6 = register(15, 68719476736L);
    public static final long mask7 = register(17, 68719476736L);
    public static final long mask8 = register(36, 68719476736L);
    public static final long mask9 = register(0xFFFFFFFF, 68719476736L);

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
