package com.elralor.sdk;

public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    /**
     * Returns the value when it is zero or more; a negative value throws IllegalArgumentException
     * naming it.
     */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
