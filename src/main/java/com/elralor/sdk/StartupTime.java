/*
 * Immutable record of three long time readings taken together, with value equality, a matching
 * hash and a readable string form.
 */
package com.elralor.sdk;

public final class StartupTime {
    public final long epochMillis;
    public final long elapsedRealtime;
    public final long uptimeMillis;

    public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
        this.epochMillis = epochMillis;
        this.elapsedRealtime = elapsedRealtime;
        this.uptimeMillis = uptimeMillis;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof StartupTime)) {
            return false;
        } else {
            StartupTime that = (StartupTime)other;
            // Equal only when all three readings match exactly.
            return this.epochMillis == that.epochMillis && this.elapsedRealtime == that.elapsedRealtime && this.uptimeMillis == that.uptimeMillis;
        }
    }

    public int hashCode() {
        // Starts at 1 and, for each field, multiplies by 1000003 and then XORs in the field folded
        // to an int; for example -1 folds to 0xFFFFFFFF ^ -1, whose low 32 bits are 0.
        int result = 1;
        result *= 1000003;
        result ^= (int)(this.epochMillis >>> 32 ^ this.epochMillis);
        result *= 1000003;
        result ^= (int)(this.elapsedRealtime >>> 32 ^ this.elapsedRealtime);
        result *= 1000003;
        result ^= (int)(this.uptimeMillis >>> 32 ^ this.uptimeMillis);
        return result;
    }

    public String toString() {
        return "StartupTime{epochMillis=" + this.epochMillis + ", elapsedRealtime=" + this.elapsedRealtime + ", uptimeMillis=" + this.uptimeMillis + "}";
    }
}
