/*
 * Immutable long paired with a validity flag. UNSET pairs a fixed sentinel long with valid set to
 * false.
 */
package com.elralor.sdk;

public final class TimedValue {
    public static final TimedValue UNSET = new TimedValue(-9223372036854775807L, false);
    public final boolean valid;
    public final long value;

    public TimedValue(long value, boolean valid) {
        this.value = value;
        this.valid = valid;
    }
}
