package com.elralor.sdk;

import java.util.function.Consumer;

/**
 * A pair of values: the player's listener pair (its second the player callbacks), an RTSP describe
 * answer (headers, session description) or play answer (range, track timings), and the target that a
 * token callback hands its token to.
 */
public final class DataPair {
    public Object first;
    public Object second;

    public DataPair() {
    }

    public DataPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /** Hands a value (kind 3: a token) to the pair's first, the consumer that waits for it. */
    @SuppressWarnings("unchecked")
    public void dispatch(Object value, int kind) {
        if (first instanceof Consumer) {
            ((Consumer<Object>) first).accept(value);
        }
    }
}
