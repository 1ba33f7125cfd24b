package com.elralor.sdk;

/**
 * Cloneable holder of one node; duplicate gives a shallow copy that shares the node.
 */
public abstract class NodeContainer implements Cloneable {
    public final Node node;

    public NodeContainer(Node node) {
        this.node = node;
    }

    public final Object duplicate() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
