package com.elralor.sdk;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Base of the map providers (SmallMapProvider): each gives a new map. Also the Bundle helpers of the
 * settings code (copy, filterKeys).
 */
public abstract class BundleUtil {
    public abstract Map newMap();

    /** A new Bundle with the same entries (values are shared, as Bundle's copy constructor does). */
    public static Bundle copy(Bundle bundle) {
        return new Bundle(bundle);
    }

    /** A new Bundle with only the entries of bundle whose keys are in keys (used to take the known settings). */
    public static Bundle filterKeys(Bundle bundle, Set<String> keys) {
        Bundle out = new Bundle(bundle);
        for (String key : new ArrayList<>(out.keySet())) {
            if (!keys.contains(key)) {
                out.remove(key);
            }
        }
        return out;
    }

    /**
     * A result of the OHQ (WL) layer: code in the category 0x100000000 whose ids BitmaskConstants
     * registers (0 success, 30 to 37 the extended command checks, 27 the block size change the
     * OGSC handler tests as maskFirst...).
     */
    public static OperationResult resultCode(int code) {
        return new OperationResult(code, 4294967296L);
    }

    /** The bundles as a new ArrayList, in order. */
    public static ArrayList<Bundle> toArrayList(java.util.List<Bundle> bundles) {
        return new ArrayList<>(bundles);
    }

    /**
     * The suspending step that IteratorSuspendContinuation re-enters, keeping the value and the
     * iterator it walks in its frame: it waits for nothing of its own; a resumed frame rethrows the
     * failure it was resumed with and completes.
     */
    public static Object execute(Object value, Object source, kotlin.coroutines.Continuation continuation) {
        if (continuation instanceof IteratorSuspendContinuation && (((IteratorSuspendContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            IteratorSuspendContinuation frame = (IteratorSuspendContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
            ResultChecks.throwOnFailure(frame.result);
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The value, which must not be null. */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
