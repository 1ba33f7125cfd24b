package com.elralor.sdk;

/**
 * A widget of the layout solver: its four side anchors, its visibility (8 is gone), whether it
 * has a baseline, and the name it is shown under; its dependency-graph nodes on each axis and the
 * position they resolve it to. In a chain: its size, its dimension behaviour per axis (1 a fixed
 * size, 2 wrapping its content, 3 matching its constraints, then spread by default mode 0), its
 * chain style and bias, and the chain solver's per-axis links: its side anchors by axis (begin at
 * 2 * axis, end at 2 * axis + 1), the next widget of its chain and the next match-constraint widget
 * there, its resolved match-constraint default and its weight.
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
    public final ConstraintAnchor2[] anchors = {left, right, top, bottom, baseline};
    public final ConstraintWidget[] nextChainWidget = new ConstraintWidget[2];
    public final ConstraintWidget[] nextMatchConstraintsWidget = new ConstraintWidget[2];
    public final int[] resolvedMatchConstraintDefault = new int[2];
    /** A negative weight is unset: such a widget is left out of the weighted rows. */
    public final float[] weight = {-1.0f, -1.0f};
    public int matchConstraintMinWidth;
    public int matchConstraintMaxWidth;
    public int matchConstraintMinHeight;
    public int matchConstraintMaxHeight;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /** The size along an axis: the width for 0, the height otherwise. */
    public int getLength(int orientation) {
        return orientation == 0 ? this.width : this.height;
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
