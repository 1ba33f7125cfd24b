/*
 * Lets a barrier widget's anchor follow the outermost edge of the widgets it references. update
 * links that anchor in both directions to one edge of each member widget and to the barrier's own
 * start and end on the same axis. apply then sets the anchor's value from the member edges plus
 * the margin, and resolve copies that value into the widget's X or Y. reset clears the pending
 * reference and the anchor so the links can be rebuilt.
 */
package com.elralor.sdk;

import java.util.ArrayList;

public final class BarrierConstraint extends WidgetConstraintHelper {

    @Override
    public final void apply(LayoutPass layoutPass) {
        // Scans every source value once, keeping the smallest in i and the largest in n; -1 in i
        // means nothing has been seen yet.
        BarrierWidget barrierWidget = (BarrierWidget) this.widget;
        int barrierType = barrierWidget.barrierType;
        int i = -1;
        int n = 0;
        ConstraintAnchor target = this.anchor;
        for (ConstraintAnchor source : (ArrayList<ConstraintAnchor>) target.sources) {
            int value = source.value;
            if (i == -1 || value < i) {
                i = value;
            }
            // Because n starts at 0, negative values never become the maximum.
            if (n < value) {
                n = value;
            }
        }
        // Start-side barriers (types 0 and 2) take the minimum and end-side barriers take the
        // maximum. For example, sources 10 and 30 with margin 4 give 14 for type 0 and 34 for type
        // 1. With no sources, types 0 and 2 get margin minus one and the other types get the
        // margin.
        if (barrierType != 0 && barrierType != 2) {
            target.setValue(n + barrierWidget.margin);
        }
        else {
            target.setValue(i + barrierWidget.margin);
        }
    }

    @Override
    public final void update() {
        ConstraintWidget parent = this.widget;
        if (parent instanceof BarrierWidget) {
            // The resolved flag is set before any links are made and before the barrier type is
            // checked, so it is set even for types other than 0 to 3, which add no links.
            this.anchor.resolved = true;
            BarrierWidget barrierWidget = (BarrierWidget) parent;
            int barrierType = barrierWidget.barrierType;
            boolean includesGoneWidgets = barrierWidget.includesGoneWidgets;
            // Types 0 to 3 pick horizontal start, horizontal end, vertical start and vertical end
            // in that order and tag the anchor with types 4 to 7.
            if (barrierType == 0) {
                this.anchor.type = 4;
                for (int j = 0; j < barrierWidget.widgetCount; ++j) {
                    final ConstraintWidget c2 = barrierWidget.widgets[j];
                    // Widgets whose visibility is 8 are left out unless the barrier includes gone
                    // widgets. Each kept edge lists the barrier anchor as a dependent, and the
                    // barrier anchor lists that edge as a source.
                    if (includesGoneWidgets || c2.visibility != 8) {
                        final ConstraintAnchor start = c2.horizontal.start;
                        start.dependents.add(this.anchor);
                        this.anchor.sources.add(start);
                    }
                }
                // The barrier's own anchors on the same axis wait on it.
                this.connectAnchor(this.widget.horizontal.start);
                this.connectAnchor(this.widget.horizontal.end);
            }
            else if (barrierType == 1) {
                this.anchor.type = 5;
                for (int k = 0; k < barrierWidget.widgetCount; ++k) {
                    final ConstraintWidget c3 = barrierWidget.widgets[k];
                    if (includesGoneWidgets || c3.visibility != 8) {
                        final ConstraintAnchor end2 = c3.horizontal.end;
                        end2.dependents.add(this.anchor);
                        this.anchor.sources.add(end2);
                    }
                }
                this.connectAnchor(this.widget.horizontal.start);
                this.connectAnchor(this.widget.horizontal.end);
            }
            else if (barrierType == 2) {
                this.anchor.type = 6;
                for (int l = 0; l < barrierWidget.widgetCount; ++l) {
                    final ConstraintWidget c4 = barrierWidget.widgets[l];
                    if (includesGoneWidgets || c4.visibility != 8) {
                        final ConstraintAnchor start2 = c4.vertical.start;
                        start2.dependents.add(this.anchor);
                        this.anchor.sources.add(start2);
                    }
                }
                this.connectAnchor(this.widget.vertical.start);
                this.connectAnchor(this.widget.vertical.end);
            }
            else if (barrierType == 3) {
                this.anchor.type = 7;
                for (int n = 0; n < barrierWidget.widgetCount; ++n) {
                    final ConstraintWidget c5 = barrierWidget.widgets[n];
                    if (includesGoneWidgets || c5.visibility != 8) {
                        final ConstraintAnchor end3 = c5.vertical.end;
                        end3.dependents.add(this.anchor);
                        this.anchor.sources.add(end3);
                    }
                }
                this.connectAnchor(this.widget.vertical.start);
                this.connectAnchor(this.widget.vertical.end);
            }
        }
    }

    @Override
    public final void resolve() {
        final ConstraintWidget widget = this.widget;
        if (widget instanceof BarrierWidget) {
            // Types 0 and 1 are horizontal, so they write resolvedX; every other type writes
            // resolvedY.
            final int b = ((BarrierWidget) widget).barrierType;
            if (b == 0 || b == 1) {
                widget.resolvedX = this.anchor.value;
            }
            else {
                widget.resolvedY = this.anchor.value;
            }
        }
    }

    @Override
    public final void reset() {
        this.pending = null;
        this.anchor.reset();
    }

    @Override
    public final boolean isResolvable() {
        // Returns false for every barrier.
        return false;
    }

    /**
     * Makes constraintAnchor wait on the barrier, linked on both sides. Repeated calls add
     * duplicate entries, since nothing checks for them.
     */
    public final void connectAnchor(final ConstraintAnchor constraintAnchor) {
        this.anchor.dependents.add(constraintAnchor);
        constraintAnchor.sources.add(this.anchor);
    }

    public BarrierConstraint(ConstraintWidget widget) {
        super(widget);
    }

}
