package com.elralor.sdk;

/**
 * The final state of a region: once it is active the region is complete, and the completion
 * transitions of the state that holds the region may be taken.
 */
public final class EndState extends StateNode {
    public EndState(EventContext parentRegion, String name) {
        super(parentRegion, name);
    }

    public EndState(EventContext parentRegion, String name, int unused) {
        super(parentRegion, name);
    }
}
