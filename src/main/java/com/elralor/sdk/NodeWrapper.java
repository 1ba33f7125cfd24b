/*
 * NodeContainer that exposes its node through NodeSource and clones by delegating to duplicate.
 */
package com.elralor.sdk;

public final class NodeWrapper extends NodeContainer implements NodeSource {
    @Override
    public final Object clone() {
        return duplicate();
    }

    public NodeWrapper(Node node) {
        super(node);
    }

    @Override
    public final Node getNode() {
        return this.node;
    }
}
