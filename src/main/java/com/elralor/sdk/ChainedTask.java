package com.elralor.sdk;

/** A step that runs after its source: its producer computes the step's value unless the source was cancelled. */
public final class ChainedTask {
    public final AbstractResult source;
    public final Producer producer;

    public ChainedTask(AbstractResult source, Producer producer) {
        this.source = source;
        this.producer = producer;
    }

    public interface Producer {
        Object compute();
    }
}
