package com.elralor.sdk;

/**
 * A node of the component graph (ResourceExtractor.createComponent), told apart by kind: 0 and 1
 * are built on the context node alone; 16 (the backend registry) and 22 (the event store) on a
 * source node and one dependency.
 */
public final class Factory {
    public final int kind;
    public final Object source;
    public final Object dependency;

    public Factory(Module module, int kind) {
        this.kind = kind;
        this.source = module;
        this.dependency = null;
    }

    public Factory(Object source, int kind, Object dependency) {
        this.kind = kind;
        this.source = source;
        this.dependency = dependency;
    }
}
