package com.elralor.sdk;

/** Integer remainders that stay in range for negative values. */
public final class IntModUtil {
    /** value modulo n as an int in 0 to n - 1 (the fraction dropped): -1.5 modulo 60 gives 58. */
    public static int floorMod(double value, int n) {
        return (int) Math.floorMod((long) Math.floor(value), (long) n);
    }
}
