package com.elralor.sdk;

import java.util.ArrayList;

/**
 * A node of the layout solver's dependency graph: a position along one axis that waits on its
 * sources and that its dependents wait on. Once resolved it holds its value.
 */
public final class ConstraintAnchor implements LayoutPass {
    public final ArrayList sources = new ArrayList();
    public final ArrayList dependents = new ArrayList();
    public int type;
    public int value;
    public boolean resolved;

    public final void setValue(int value) {
        this.value = value;
        this.resolved = true;
    }

    /** Back to an unresolved node with no links. */
    public final void reset() {
        this.sources.clear();
        this.dependents.clear();
        this.resolved = false;
        this.value = 0;
    }
}
