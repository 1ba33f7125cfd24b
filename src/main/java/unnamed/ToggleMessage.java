/*
 * Immutable message carrying one nullable Boolean for the toggle call, with value equality on that
 * field.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleMessage {
    
    public final Boolean enabled;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ToggleMessage)) return false;
        ToggleMessage that = (ToggleMessage) other;
        // Intrinsics.areEqual counts two nulls as equal, so ToggleMessage(null) equals
        // ToggleMessage(null), and both hash to 0.
        if (!Intrinsics.areEqual(this.enabled, that.enabled)) return false;
        return true;
    }
    
    @Override
    public final int hashCode() {
        Boolean h0 = this.enabled;
        int h = h0 == null ? 0 : h0.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "ToggleMessage(enable=" + enabled + ")";
    }

    public ToggleMessage(Boolean enabled) {
        this.enabled = enabled;
    }
}
