package com.elralor.sdk;

/**
 * A widget of the layout solver: its four side anchors, its visibility (8 is gone), whether it
 * has a baseline, and the name it is shown under; its dependency-graph nodes on each axis and the
 * position they resolve it to. In a chain: its size, its dimension behaviour per axis (1 a fixed
 * size, 3 matching its constraints, then spread by default mode 0), its chain style and bias.
 */
public class ConstraintWidget {
    public final ConstraintAnchor2 left = new ConstraintAnchor2(this, AnchorType.LEFT);
    public final ConstraintAnchor2 top = new ConstraintAnchor2(this, AnchorType.TOP);
    public final ConstraintAnchor2 right = new ConstraintAnchor2(this, AnchorType.RIGHT);
    public final ConstraintAnchor2 bottom = new ConstraintAnchor2(this, AnchorType.BOTTOM);
    public final ConstraintAnchor2 baseline = new ConstraintAnchor2(this, AnchorType.BASELINE);
    public int visibility = 0;
    public boolean hasBaseline = false;
    public String debugName = null;
    public final AxisRun horizontal = new AxisRun();
    public final AxisRun vertical = new AxisRun();
    public int resolvedX;
    public int resolvedY;
    public int width;
    public int height;
    public final int[] dimensionBehaviour = {1, 1};
    public int matchConstraintDefaultWidth;
    public int matchConstraintDefaultHeight;
    public int horizontalChainStyle;
    public int verticalChainStyle;
    public float horizontalBiasPercent;
    public float verticalBiasPercent;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /** Connects from, one of this widget's anchors, to target with the given margin. */
    public void connectAnchor(ConstraintAnchor2 from, ConstraintAnchor2 target, int margin) {
        from.connect(target, margin);
    }

    /** Drops every connection of this widget's anchors. */
    public void resetAnchors() {
        this.left.reset();
        this.top.reset();
        this.right.reset();
        this.bottom.reset();
        this.baseline.reset();
    }
}
