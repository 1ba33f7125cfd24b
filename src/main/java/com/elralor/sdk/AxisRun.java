package com.elralor.sdk;

/** A widget's dependency-graph nodes on one axis: its start and its end. */
public final class AxisRun {
    public final ConstraintAnchor start = new ConstraintAnchor();
    public final ConstraintAnchor end = new ConstraintAnchor();
}
