// Stand-in for an outside deferred value under its leftover short name (the call doesn't show
// which): what Kf0.i makes from a block, here the block itself.
package com.elralor.sdk;

public class og {
    public final Object block;

    public og(Object block) {
        this.block = block;
    }
}
