/*
 * A mutable session record holding an attempt count, a queue, a Payload listener and a pair of
 * ids.
 */
package com.elralor.sdk;

import java.util.ArrayList;

public final class Session2 {
    public Integer attempts = 0;
    public final ArrayList queue = new ArrayList<>();
    public Payload listener = null;
    public Integer previousId;
    /**
     * The chained assignment starts both ids at -1.
     */
    public Integer currentId = previousId = -1;

    public Session2(MediaSourceRegistry mediaSourceRegistry, Integer v, Payload payload) {
        this.attempts = v;
        this.listener = payload;
    }
}
