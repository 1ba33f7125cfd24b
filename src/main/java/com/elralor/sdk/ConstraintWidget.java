package com.elralor.sdk;

/**
 * A widget of the layout solver: its four side anchors, its visibility (8 is gone), whether it
 * has a baseline, and the name it is shown under; its dependency-graph nodes on each axis and the
 * position they resolve it to.
 */
public class ConstraintWidget {
    public final ConstraintAnchor2 left = new ConstraintAnchor2(this, AnchorType.LEFT);
    public final ConstraintAnchor2 top = new ConstraintAnchor2(this, AnchorType.TOP);
    public final ConstraintAnchor2 right = new ConstraintAnchor2(this, AnchorType.RIGHT);
    public final ConstraintAnchor2 bottom = new ConstraintAnchor2(this, AnchorType.BOTTOM);
    public int visibility = 0;
    public boolean hasBaseline = false;
    public String debugName = null;
    public final AxisRun horizontal = new AxisRun();
    public final AxisRun vertical = new AxisRun();
    public int resolvedX;
    public int resolvedY;
}
