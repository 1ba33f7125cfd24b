/*
 * Tuning values and marker symbols for a segment-based semaphore. Each systemProp call reads a
 * kotlinx.coroutines JVM system property, falling back to a default and bounded to 1 through
 * Integer.MAX_VALUE. When unset, spinning stops after 100 cycles and segments hold 16 cells. The
 * four Symbols are distinct markers compared by identity, and their names only show in their
 * string form.
 */
package com.elralor.sdk;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.SystemPropsKt;

public abstract class SemaphoreConstants
{
    public static final int MAX_SPIN_CYCLES;
    public static final Symbol PERMIT;
    public static final Symbol TAKEN;
    public static final Symbol BROKEN;
    public static final Symbol CANCELLED;
    public static final int SEGMENT_SIZE;

    static
    {
        MAX_SPIN_CYCLES = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.maxSpinCycles", 100, 1, Integer.MAX_VALUE);
        PERMIT = new Symbol("PERMIT");
        TAKEN = new Symbol("TAKEN");
        BROKEN = new Symbol("BROKEN");
        CANCELLED = new Symbol("CANCELLED");
        SEGMENT_SIZE = SystemPropsKt.systemProp("kotlinx.coroutines.semaphore.segmentSize", 16, 1, Integer.MAX_VALUE);
    }
}
