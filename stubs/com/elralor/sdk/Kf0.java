// Stand-in for an outside factory under its leftover short name (the call doesn't show which):
// wraps a block (U60.e's connection) as an og.
package com.elralor.sdk;

public final class Kf0 {
    private Kf0() {
    }

    public static og i(Object block) {
        return new og(block);
    }
}
