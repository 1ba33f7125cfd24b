package com.elralor.sdk;

public final class ArgChecks {
    private ArgChecks() {
    }

    /**
     * Starts an index message, prefix + index + suffix, for the caller to append the size.
     */
    public static StringBuilder indexMessage(int index, String prefix, String suffix) {
        return new StringBuilder(prefix).append(index).append(suffix);
    }

    /**
     * Starts a range message, prefix + value + suffix, for the caller to append the bound.
     */
    public static StringBuilder describeRange(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * size * multiplier / divisor + extra: (4, 3, 2, 1) gives 7.
     */
    public static int scaledSize(int size, int multiplier, int divisor, int extra) {
        return size * multiplier / divisor + extra;
    }

    /** Applies a fragment operation's final state to its view (the container is not needed there). */
    public static void applyState(androidx.fragment.app.SpecialEffectsController.Operation.State state, android.view.View view, android.view.ViewGroup container) {
        state.applyState(view);
    }

    /**
     * Checks an enum argument carried as its 1-based ordinal: 0 stands for null and throws
     * NullPointerException naming the parameter.
     */
    public static void checkEnumArg(int value, String name) {
        if (value == 0) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /**
     * WorkManager's network type by its name, as its 1-based ordinal: NOT_REQUIRED 1, CONNECTED 2,
     * UNMETERED 3, NOT_ROAMING 4, METERED 5, TEMPORARILY_UNMETERED 6. Any other name throws
     * IllegalArgumentException.
     */
    public static int networkTypeOf(String name) {
        switch (name) {
            case "NOT_REQUIRED": return 1;
            case "CONNECTED": return 2;
            case "UNMETERED": return 3;
            case "NOT_ROAMING": return 4;
            case "METERED": return 5;
            case "TEMPORARILY_UNMETERED": return 6;
            default: throw new IllegalArgumentException("No enum constant androidx.work.NetworkType." + name);
        }
    }
}
