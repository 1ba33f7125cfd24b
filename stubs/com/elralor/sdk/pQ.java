// Stand-in for an outside runnable under its leftover short name (the call doesn't show which):
// U60.G posts its event in one, with kind 14, to the owner's listener (b).
package com.elralor.sdk;

public class pQ implements Runnable {
    public final U60 owner;
    public final int kind;
    public final Object event;

    public pQ(U60 owner, int kind, Object event) {
        this.owner = owner;
        this.kind = kind;
        this.event = event;
    }

    @Override
    public void run() {
        if (owner.b instanceof EventConsumer) {
            ((EventConsumer) owner.b).accept(event);
        }
    }

    /** What a U60 that posts events keeps in b to take them. */
    public interface EventConsumer {
        void accept(Object event);
    }
}
