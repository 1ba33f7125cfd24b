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
}
