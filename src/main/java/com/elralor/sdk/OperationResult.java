/*
 * Holds a 64-bit result code with an optional chained cause. Every value set through setValue,
 * including the two-argument constructor, first passes through convert, which subclasses may
 * override along with the empty hook methods.
 */
package com.elralor.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Locale;

public class OperationResult {
    public long value = 0;
    public OperationResult cause = null;
    public Context context;
    @Override
    final public String toString() {
        // Sixteen zero-padded uppercase hex digits, using Locale.US so output does not vary by
        // locale; e.g. value 255 gives 0x00000000000000FF.
        String ret = String.format(Locale.US,"0x%016X",this.value);
        synchronized (this) {
            if (this.cause != null) {
                // The cause formats itself through its own toString, so a chain renders as "0x...
                // < 0x... < 0x...".
                ret = ret + " < " + this.cause;
            }
        }
        return ret;
    }

    public static final ArrayList registry = new ArrayList<>();

    public OperationResult() {
    }
    public OperationResult(int address, long mask) {
        this.setValue(BitmaskRegistry.compose(address, mask));
    }

    public final void setValue(long value) {
        // Because convert is overridable, a subclass also transforms values passed to the
        // two-argument constructor.
        this.value = this.convert(value);
    }

    // Empty when the low 32 bits are zero.
    public final boolean isEmpty() {
        // For example, 0x0000000500000000 counts as empty because only high bits are set.
        return (this.value & 0x00000000FFFFFFFFL) == 0;
    }

    public long convert(long value) {
        return value;
    }

    public void onReset() {
    }

    public void onEvent(PropertyMap evt, String val) {
    }

    public void reportUnsupported() {
        Logger2.log("[UTIL]","ErrorInfo","not support");
    }
}
