/*
 * Value holder whose equality, hash and text all come from delta, maxAllowedDelay and the flag
 * set.
 */
package com.elralor.sdk;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final Set flags;
    public final long maxAllowedDelay;

    public ConfigValue(long j, long j2, Set set) {
        this.delta = j;
        this.maxAllowedDelay = j2;
        this.flags = set;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigValue) {
            ConfigValue configValue = (ConfigValue) obj;
            return this.delta == configValue.delta && this.maxAllowedDelay == configValue.maxAllowedDelay && this.flags.equals(configValue.flags);
        }
        return false;
    }

    public final int hashCode() {
        long j = this.delta;
        // Each long is folded to an int by XORing its high and low halves, then mixed in by XOR
        // and multiplication by 1000003 with int overflow. For example, delta 5 folds to 5 and
        // gives (5 ^ 1000003) * 1000003.
        int i = (((int) ((j >>> 32) ^ j)) ^ 1000003) * 1000003;
        long j2 = this.maxAllowedDelay;
        return ((i ^ ((int) (j2 ^ (j2 >>> 32)))) * 1000003) ^ this.flags.hashCode();
    }

    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
