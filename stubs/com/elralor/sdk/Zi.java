// Stand-in for a Play services internal message under its leftover short name (see Yi): the
// message PostedTask kind 0 sends once enough items came back, with the session, its client, the
// pending request and the task.
package com.elralor.sdk;

public class Zi {
    public final Sg0 session;
    public final Object client;
    public final Ab0 pending;
    public final Th0 task;

    public Zi(Sg0 session, Object client, Ab0 pending, Th0 task) {
        this.session = session;
        this.client = client;
        this.pending = pending;
        this.task = task;
    }
}
