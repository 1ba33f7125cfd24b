package com.elralor.sdk;

/**
 * A run of the layout solver's dependency graph for one widget: update links its node to the
 * nodes it depends on, apply computes the node's value when they change, resolve writes the result
 * to the widget, reset unlinks it. pending is the group of runs it was put in, if any.
 */
public abstract class WidgetConstraintHelper {
    public final ConstraintWidget widget;
    public final ConstraintAnchor anchor = new ConstraintAnchor();
    public Object pending;

    public WidgetConstraintHelper(ConstraintWidget widget) {
        this.widget = widget;
    }

    public abstract void apply(LayoutPass layoutPass);

    public abstract void update();

    public abstract void resolve();

    public abstract void reset();

    /** Whether the run can be measured while its container wraps its content. */
    public abstract boolean isResolvable();
}
