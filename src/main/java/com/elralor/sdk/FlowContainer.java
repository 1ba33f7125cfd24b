package com.elralor.sdk;

/**
 * A flow layout of the solver, which lines its displayed widgets up in rows or columns
 * (ChainHelper builds each line): its padding, the gaps between widgets and between lines, the
 * chain style and bias of its lines (the first and last line may have their own; -1 means not
 * set), how widgets align across a line (3 on their baselines), and how it measures a widget.
 */
public abstract class FlowContainer {
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public ConstraintWidget[] displayedWidgets;
    public int displayedWidgetsCount;
    public int horizontalGap;
    public int verticalGap;
    public int horizontalAlign;
    public int verticalAlign;
    public int horizontalStyle;
    public int verticalStyle;
    public float horizontalBias;
    public float verticalBias;
    public int firstHorizontalStyle = -1;
    public int firstVerticalStyle = -1;
    public float firstHorizontalBias;
    public float firstVerticalBias;
    public int lastHorizontalStyle = -1;
    public int lastVerticalStyle = -1;
    public float lastHorizontalBias;
    public float lastVerticalBias;

    /** The width the widget takes in a line, measured under the given mode. */
    public abstract int getWidgetWidth(ConstraintWidget widget, int measureMode);

    /** The height the widget takes in a line, measured under the given mode. */
    public abstract int getWidgetHeight(ConstraintWidget widget, int measureMode);

    /**
     * Measures widget under a dimension behaviour and size on each axis (behaviour 1 is a fixed
     * size) and keeps the result as its width and height.
     */
    public abstract void measureWidget(int horizontalBehaviour, int width, int verticalBehaviour, int height, ConstraintWidget widget);
}
