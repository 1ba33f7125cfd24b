package com.elralor.sdk;

/**
 * A barrier of the layout solver: a line on the far side of the widgets it references (type 0
 * left, 1 right, 2 top, 3 bottom), offset by margin; gone widgets count only when
 * includesGoneWidgets is set.
 */
public class BarrierWidget extends ConstraintWidget {
    public int barrierType;
    public int margin;
    public boolean includesGoneWidgets;
    public ConstraintWidget[] widgets;
    public int widgetCount;
}
