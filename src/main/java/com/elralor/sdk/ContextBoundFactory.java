package com.elralor.sdk;

/**
 * A node of the component graph built on the context node alone (kind 26, the package name the
 * event store is kept under; ResourceExtractor.createComponent).
 */
public final class ContextBoundFactory {
    public final int kind;
    public final Module module;

    public ContextBoundFactory(int kind, Module module) {
        this.kind = kind;
        this.module = module;
    }
}
