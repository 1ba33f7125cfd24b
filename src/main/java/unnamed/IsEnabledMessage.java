/*
 * Immutable message carrying one nullable Boolean for the isEnabled query; two messages are equal
 * when their values are equal, nulls included.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class IsEnabledMessage {
    
    public final Boolean enabled;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IsEnabledMessage)) return false;
        IsEnabledMessage that = (IsEnabledMessage) other;
        if (!Intrinsics.areEqual(this.enabled, that.enabled)) return false;
        return true;
    }
    
    @Override
    public final int hashCode() {
        Boolean h0 = this.enabled;
        // A null value hashes to 0, which agrees with equals treating two nulls as equal.
        int h = h0 == null ? 0 : h0.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "IsEnabledMessage(enabled=" + enabled + ")";
    }

    public IsEnabledMessage(Boolean enabled) {
        this.enabled = enabled;
    }
}
