/*
 * Builds one row or column of a flow layout. addWidget is called for each widget in turn to sum
 * the main-axis size and find the largest cross-axis widget. applyMatchConstraints can then hand
 * space to match-constraint widgets and re-sum. layoutChain finally wires the anchors of
 * displayedWidgets from firstIndex onward into a chain. Every loop reads the container's
 * displayedWidgets starting at firstIndex and stops at displayedWidgetsCount. setup retargets
 * anchors and margins for reuse, while widgetCount, first and the totals keep what earlier calls
 * accumulated.
 */
package com.elralor.sdk;

public final class ChainHelper {
    public int bottomMargin;
    /**
     * Widget with the largest cross-axis size seen so far: height for a horizontal row, width for
     * a vertical column. A later widget replaces it only when strictly larger, so ties keep the
     * earlier one. layoutChain aligns the other widgets against it.
     */
    public ConstraintWidget first;
    /**
     * Index in the container's displayedWidgets of this chain's first widget; the constructor sets
     * 0 and callers assign it directly.
     */
    public int firstIndex;
    public int firstSize;
    public int leftMargin;
    /**
     * Number of added widgets whose main-axis dimensionBehaviour is 3. applyMatchConstraints
     * divides space among them, and nothing in this class resets it.
     */
    public int matchConstraintCount;
    public int measureMode;
    public int topMargin;
    public int rightMargin;
    public int totalHeight;
    public int totalWidth;
    public int widgetCount;
    public ConstraintAnchor2 leftAnchor;
    public ConstraintAnchor2 rightAnchor;
    public ConstraintAnchor2 topAnchor;
    public ConstraintAnchor2 bottomAnchor;
    /**
     * 0 lays widgets out horizontally; any other value is treated as vertical.
     */
    public int orientation;

    public final FlowContainer layout;

    /**
     * Margins start from the container's padding, and setup can replace them later.
     */
    public ChainHelper(FlowContainer constraintWidgetContainer, int orientation, ConstraintAnchor2 constraintAnchorLeft, ConstraintAnchor2 constraintAnchorTop, ConstraintAnchor2 constraintAnchorRight, ConstraintAnchor2 constraintAnchorBottom, int measureMode) {
        this.layout = constraintWidgetContainer;
        this.first = null;
        this.firstSize = 0;
        this.totalWidth = 0;
        this.totalHeight = 0;
        this.firstIndex = 0;
        this.widgetCount = 0;
        this.matchConstraintCount = 0;
        this.measureMode = 0;
        this.orientation = orientation;
        this.leftAnchor = constraintAnchorLeft;
        this.topAnchor = constraintAnchorTop;
        this.rightAnchor = constraintAnchorRight;
        this.bottomAnchor = constraintAnchorBottom;
        this.leftMargin = constraintWidgetContainer.paddingLeft;
        this.topMargin = constraintWidgetContainer.paddingTop;
        this.rightMargin = constraintWidgetContainer.paddingRight;
        this.bottomMargin = constraintWidgetContainer.paddingBottom;
        this.measureMode = measureMode;
    }

    /**
     * Each widget adds its main-axis size plus one gap, or no gap when its visibility is 8, so the
     * sum carries one extra gap that getWidth and getHeight remove. A main-axis dimensionBehaviour
     * of 3 counts the widget as match-constraint, and it adds 0 for its size until
     * applyMatchConstraints measures it.
     */
    public final void addWidget(ConstraintWidget constraintWidget) {
        int gapSize;
        int width;
        int height;
        if (this.orientation == 0) {
            width = this.layout.getWidgetWidth(constraintWidget, this.measureMode);
            if (constraintWidget.dimensionBehaviour[0] == 3) {
                this.matchConstraintCount++;
                width = 0;
            }
            int previousWidth = this.totalWidth;
            if (constraintWidget.visibility != 8) {
                gapSize = this.layout.horizontalGap;
            } else {
                gapSize = 0;
            }
            this.totalWidth = gapSize + previousWidth + width;
            height = this.layout.getWidgetHeight(constraintWidget, this.measureMode);
            ConstraintWidget currentFirst = this.first;
            // The cross-axis total is just the largest size so far. Heights 20, 35 and 30 leave
            // totalHeight 35, with the second widget as first.
            if (currentFirst == null || this.firstSize < height) {
                this.first = constraintWidget;
                this.firstSize = height;
                this.totalHeight = height;
            }
        } else {
            width = this.layout.getWidgetWidth(constraintWidget, this.measureMode);
            height = this.layout.getWidgetHeight(constraintWidget, this.measureMode);
            if (constraintWidget.dimensionBehaviour[1] == 3) {
                this.matchConstraintCount++;
                height = 0;
            }
            int previousHeight = this.totalHeight;
            if (constraintWidget.visibility != 8) {
                gapSize = this.layout.verticalGap;
            } else {
                gapSize = 0;
            }
            this.totalHeight = gapSize + previousHeight + height;
            ConstraintWidget currentFirst = this.first;
            if (currentFirst == null || this.firstSize < width) {
                this.first = constraintWidget;
                this.firstSize = width;
                this.totalWidth = width;
            }
        }
        this.widgetCount++;
    }

    /**
     * gap > 0 offsets the reference widget by one container gap and links the owner of the leading
     * anchor back to it. inwards pins the reference widget's far edge and allows the last-chain
     * style override. reverse walks the widgets from the end. fillContainer, meaning inwards with
     * a gap of 0, stretches centred widgets across the row's anchors instead of the reference
     * widget.
     */
    public final void layoutChain(int gap, boolean reverse, boolean inwards) {
        int count = this.widgetCount;
        // Anchors of every widget in range are cleared first, so each layout pass starts with no
        // connections.
        for (int i = 0; i < count; i++) {
            int widgetIndex = this.firstIndex + i;
            FlowContainer container = this.layout;
            if (widgetIndex >= container.displayedWidgetsCount) {
                break;
            }
            ConstraintWidget widget = container.displayedWidgets[widgetIndex];
            if (widget != null) {
                widget.resetAnchors();
            }
        }
        if (count != 0) {
            // Without a reference widget, nothing happens beyond the anchor reset.
            if (this.first == null) {
                return;
            }
            boolean fillContainer = inwards && gap == 0;
            int firstVisible = -1;
            int lastVisible = -1;
            // firstVisible and lastVisible are loop positions in walking order, not array offsets,
            // and only widgets with visibility 0 count. Both stay -1 if no widget is visible.
            for (int i = 0; i < count; i++) {
                int index;
                if (reverse) {
                    index = (count - 1) - i;
                } else {
                    index = i;
                }
                int widgetIndex = this.firstIndex + index;
                FlowContainer container = this.layout;
                if (widgetIndex >= container.displayedWidgetsCount) {
                    break;
                }
                if (container.displayedWidgets[widgetIndex].visibility == 0) {
                    if (firstVisible == -1) {
                        firstVisible = i;
                    }
                    lastVisible = i;
                }
            }
            if (this.orientation == 0) {
                ConstraintWidget firstWidget = this.first;
                firstWidget.verticalChainStyle = this.layout.verticalStyle;
                int topOffset = this.topMargin;
                if (gap > 0) {
                    topOffset += this.layout.verticalGap;
                }
                ConstraintAnchor2 firstTop = firstWidget.top;
                firstTop.connect(this.topAnchor, topOffset);
                ConstraintAnchor2 firstBottom = firstWidget.bottom;
                // Without inwards the reference widget's bottom stays unattached, yet
                // bottom-aligned widgets below still connect to it.
                if (inwards) {
                    firstBottom.connect(this.bottomAnchor, this.bottomMargin);
                }
                if (gap > 0) {
                    // Links the owner of topAnchor back to this row's top, so consecutive rows
                    // form a two-way chain.
                    this.topAnchor.owner.bottom.connect(firstTop, 0);
                }
                // Baseline reference: the first widget in the chain that has a baseline, else the first widget.
                ConstraintWidget baselineWidget = firstWidget;
                if (this.layout.verticalAlign == 3 && !firstWidget.hasBaseline) {
                    for (int i = 0; i < count; i++) {
                        int index;
                        if (reverse) {
                            index = (count - 1) - i;
                        } else {
                            index = i;
                        }
                        int widgetIndex = this.firstIndex + index;
                        FlowContainer container = this.layout;
                        if (widgetIndex >= container.displayedWidgetsCount) {
                            break;
                        }
                        ConstraintWidget candidate = container.displayedWidgets[widgetIndex];
                        if (candidate.hasBaseline) {
                            baselineWidget = candidate;
                            break;
                        }
                    }
                }
                ConstraintWidget previous = null;
                for (int i = 0; i < count; i++) {
                    int index;
                    if (reverse) {
                        index = (count - 1) - i;
                    } else {
                        index = i;
                    }
                    int widgetIndex = this.firstIndex + index;
                    FlowContainer container = this.layout;
                    if (widgetIndex >= container.displayedWidgetsCount) {
                        return;
                    }
                    ConstraintWidget widget = container.displayedWidgets[widgetIndex];
                    // The first widget by position takes the left anchor and the last by position
                    // the right one. With reverse, the last array entry therefore starts on the
                    // left.
                    if (i == 0) {
                        widget.connectAnchor(widget.left, this.leftAnchor, this.leftMargin);
                    }
                    // Chain style and bias go on the widget at firstIndex. When firstIndex is 0,
                    // the first-style override applies if it is not -1. Otherwise an inwards call
                    // uses the last-style override if it is not -1. Failing both, the container's
                    // defaults apply.
                    if (index == 0) {
                        int style = container.horizontalStyle;
                        float bias = container.horizontalBias;
                        int chainStyle;
                        if (this.firstIndex == 0 && (chainStyle = container.firstHorizontalStyle) != -1) {
                            bias = container.firstHorizontalBias;
                            style = chainStyle;
                        } else if (inwards && (chainStyle = container.lastHorizontalStyle) != -1) {
                            bias = container.lastHorizontalBias;
                            style = chainStyle;
                        }
                        widget.horizontalChainStyle = style;
                        widget.horizontalBiasPercent = bias;
                    }
                    if (i == count - 1) {
                        widget.connectAnchor(widget.right, this.rightAnchor, this.rightMargin);
                    }
                    // Neighbours are linked both ways: left to the previous right with the
                    // horizontal gap, and back with 0. leftMargin becomes the goneMargin of the
                    // first visible widget's left anchor, and rightMargin that of the last visible
                    // widget's right anchor.
                    if (previous != null) {
                        ConstraintAnchor2 widgetLeft = widget.left;
                        int horizontalGap = this.layout.horizontalGap;
                        ConstraintAnchor2 previousRight = previous.right;
                        widgetLeft.connect(previousRight, horizontalGap);
                        ConstraintAnchor2 connectedLeft = widget.left;
                        if (i == firstVisible) {
                            int margin = this.leftMargin;
                            if (connectedLeft.isConnected()) {
                                connectedLeft.goneMargin = margin;
                            }
                        }
                        previousRight.connect(connectedLeft, 0);
                        if (i == lastVisible + 1) {
                            int margin = this.rightMargin;
                            if (previousRight.isConnected()) {
                                previousRight.goneMargin = margin;
                            }
                        }
                    }
                    // Cross-axis alignment against the reference widget. verticalAlign 0 ties
                    // tops, 1 ties bottoms, and 3 ties baselines when both widgets have one. Any
                    // other case ties both edges, or with fillContainer stretches to the row's own
                    // top and bottom anchors.
                    if (widget != firstWidget) {
                        int verticalAlign = this.layout.verticalAlign;
                        if (verticalAlign == 3 && baselineWidget.hasBaseline && widget != baselineWidget && widget.hasBaseline) {
                            widget.baseline.connect(baselineWidget.baseline, 0);
                        } else if (verticalAlign != 0) {
                            if (verticalAlign == 1) {
                                widget.bottom.connect(firstBottom, 0);
                            } else if (fillContainer) {
                                widget.top.connect(this.topAnchor, this.topMargin);
                                widget.bottom.connect(this.bottomAnchor, this.bottomMargin);
                            } else {
                                widget.top.connect(firstTop, 0);
                                widget.bottom.connect(firstBottom, 0);
                            }
                        } else {
                            widget.top.connect(firstTop, 0);
                        }
                    }
                    previous = widget;
                }
                return;
            }
            // Vertical column: the widest widget is the reference and gets the container's
            // horizontal chain style.
            ConstraintWidget firstWidget = this.first;
            firstWidget.horizontalChainStyle = this.layout.horizontalStyle;
            int leftOffset = this.leftMargin;
            if (gap > 0) {
                leftOffset += this.layout.horizontalGap;
            }
            ConstraintAnchor2 firstLeft = firstWidget.left;
            ConstraintAnchor2 firstRight = firstWidget.right;
            // With reverse, the reference widget is anchored from the right and the gap link goes
            // to rightAnchor's owner. The loop below still walks widgets in array order.
            if (reverse) {
                firstRight.connect(this.rightAnchor, leftOffset);
                if (inwards) {
                    firstLeft.connect(this.leftAnchor, this.rightMargin);
                }
                if (gap > 0) {
                    this.rightAnchor.owner.left.connect(firstRight, 0);
                }
            } else {
                firstLeft.connect(this.leftAnchor, leftOffset);
                if (inwards) {
                    firstRight.connect(this.rightAnchor, this.rightMargin);
                }
                if (gap > 0) {
                    this.leftAnchor.owner.right.connect(firstLeft, 0);
                }
            }
            ConstraintWidget previous = null;
            for (int i = 0; i < count; i++) {
                int widgetIndex = this.firstIndex + i;
                FlowContainer container = this.layout;
                if (widgetIndex >= container.displayedWidgetsCount) {
                    return;
                }
                ConstraintWidget widget = container.displayedWidgets[widgetIndex];
                // The column head takes the top anchor plus the vertical chain style and bias,
                // with the same first-then-last override order as rows.
                if (i == 0) {
                    widget.connectAnchor(widget.top, this.topAnchor, this.topMargin);
                    int style = container.verticalStyle;
                    float bias = container.verticalBias;
                    int chainStyle;
                    if (this.firstIndex == 0 && (chainStyle = container.firstVerticalStyle) != -1) {
                        bias = container.firstVerticalBias;
                        style = chainStyle;
                    } else if (inwards && (chainStyle = container.lastVerticalStyle) != -1) {
                        bias = container.lastVerticalBias;
                        style = chainStyle;
                    }
                    widget.verticalChainStyle = style;
                    widget.verticalBiasPercent = bias;
                }
                if (i == count - 1) {
                    widget.connectAnchor(widget.bottom, this.bottomAnchor, this.bottomMargin);
                }
                if (previous != null) {
                    ConstraintAnchor2 widgetTop = widget.top;
                    int verticalGap = this.layout.verticalGap;
                    ConstraintAnchor2 previousBottom = previous.bottom;
                    widgetTop.connect(previousBottom, verticalGap);
                    ConstraintAnchor2 connectedTop = widget.top;
                    if (i == firstVisible) {
                        int margin = this.topMargin;
                        if (connectedTop.isConnected()) {
                            connectedTop.goneMargin = margin;
                        }
                    }
                    previousBottom.connect(connectedTop, 0);
                    if (i == lastVisible + 1) {
                        int margin = this.bottomMargin;
                        if (previousBottom.isConnected()) {
                            previousBottom.goneMargin = margin;
                        }
                    }
                }
                // horizontalAlign 0 aligns to the reference widget's leading edge, which is the
                // right edge when reversed. 1 aligns to the trailing edge and 2 to both edges.
                // Only the non-reversed value 2 uses fillContainer, and any other value leaves the
                // cross axis unattached.
                if (widget != firstWidget) {
                    if (reverse) {
                        int horizontalAlign = this.layout.horizontalAlign;
                        if (horizontalAlign != 0) {
                            if (horizontalAlign == 1) {
                                widget.left.connect(firstLeft, 0);
                            } else if (horizontalAlign == 2) {
                                widget.left.connect(firstLeft, 0);
                                widget.right.connect(firstRight, 0);
                            }
                        } else {
                            widget.right.connect(firstRight, 0);
                        }
                    } else {
                        int horizontalAlign = this.layout.horizontalAlign;
                        if (horizontalAlign != 0) {
                            if (horizontalAlign == 1) {
                                widget.right.connect(firstRight, 0);
                            } else if (horizontalAlign == 2) {
                                if (fillContainer) {
                                    widget.left.connect(this.leftAnchor, this.leftMargin);
                                    widget.right.connect(this.rightAnchor, this.rightMargin);
                                } else {
                                    widget.left.connect(firstLeft, 0);
                                    widget.right.connect(firstRight, 0);
                                }
                            }
                        } else {
                            widget.left.connect(firstLeft, 0);
                        }
                    }
                }
                previous = widget;
            }
        }
    }

    /**
     * A vertical chain drops one gap from its summed height: heights 10, 20 and 30 with gap 5 sum
     * to 75 and report 70. A row's height is its tallest widget, so nothing is subtracted.
     */
    public final int getHeight() {
        if (this.orientation == 1) {
            return this.totalHeight - this.layout.verticalGap;
        }
        return this.totalHeight;
    }

    /**
     * Same one-gap correction on the horizontal main axis.
     */
    public final int getWidth() {
        if (this.orientation == 0) {
            return this.totalWidth - this.layout.horizontalGap;
        }
        return this.totalWidth;
    }

    /**
     * Splits availableSpace by integer division, so 100 across 3 match-constraint widgets measures
     * each at 33 and leaves 1 unused. Only widgets whose matchConstraintDefault on that axis is 0
     * are measured. Afterwards the totals and reference widget are rebuilt from the new sizes, and
     * matchConstraintCount is left unchanged.
     */
    public final void applyMatchConstraints(int availableSpace) {
        int matchCount = this.matchConstraintCount;
        // With no match-constraint widgets the sums from addWidget already stand, and returning
        // here also avoids dividing by zero.
        if (matchCount == 0) {
            return;
        }
        int count = this.widgetCount;
        int share = availableSpace / matchCount;
        for (int i = 0; i < count; i++) {
            int widgetIndex = this.firstIndex + i;
            FlowContainer container = this.layout;
            if (widgetIndex >= container.displayedWidgetsCount) {
                break;
            }
            ConstraintWidget widget = container.displayedWidgets[widgetIndex];
            if (this.orientation == 0) {
                if (widget != null) {
                    int[] behaviour = widget.dimensionBehaviour;
                    if (behaviour[0] == 3 && widget.matchConstraintDefaultWidth == 0) {
                        container.measureWidget(1, share, behaviour[1], widget.getHeight(), widget);
                    }
                }
            } else if (widget != null) {
                int[] behaviour = widget.dimensionBehaviour;
                if (behaviour[1] == 3 && widget.matchConstraintDefaultHeight == 0) {
                    container.measureWidget(behaviour[0], widget.getWidth(), 1, share, widget);
                }
            }
        }
        // Re-sums as addWidget does, except that match-constraint widgets now contribute their
        // measured size instead of zero.
        this.totalWidth = 0;
        this.totalHeight = 0;
        this.first = null;
        this.firstSize = 0;
        int newCount = this.widgetCount;
        for (int i = 0; i < newCount; i++) {
            int widgetIndex = this.firstIndex + i;
            FlowContainer container = this.layout;
            if (widgetIndex >= container.displayedWidgetsCount) {
                return;
            }
            ConstraintWidget widget = container.displayedWidgets[widgetIndex];
            if (this.orientation == 0) {
                int width = widget.getWidth();
                int horizontalGap = this.layout.horizontalGap;
                int gapSize;
                if (widget.visibility == 8) {
                    gapSize = 0;
                } else {
                    gapSize = horizontalGap;
                }
                this.totalWidth = this.totalWidth + gapSize + width;
                int height = this.layout.getWidgetHeight(widget, this.measureMode);
                ConstraintWidget currentFirst = this.first;
                if (currentFirst == null || this.firstSize < height) {
                    this.first = widget;
                    this.firstSize = height;
                    this.totalHeight = height;
                }
            } else {
                int width = this.layout.getWidgetWidth(widget, this.measureMode);
                int height = this.layout.getWidgetHeight(widget, this.measureMode);
                int verticalGap = this.layout.verticalGap;
                int gapSize;
                if (widget.visibility == 8) {
                    gapSize = 0;
                } else {
                    gapSize = verticalGap;
                }
                this.totalHeight = this.totalHeight + gapSize + height;
                ConstraintWidget currentFirst = this.first;
                if (currentFirst == null || this.firstSize < width) {
                    this.first = widget;
                    this.firstSize = width;
                    this.totalWidth = width;
                }
            }
        }
    }

    /**
     * Replaces orientation, anchors, margins and measureMode only. widgetCount, firstIndex, first,
     * the totals and matchConstraintCount carry over unless reset elsewhere.
     */
    public final void setup(
            int orientation, ConstraintAnchor2 left, ConstraintAnchor2 top,
            ConstraintAnchor2 right, ConstraintAnchor2 bottom, int leftMargin,
            int topMargin, int rightMargin, int bottomMargin, int measureMode
    ) {
        this.orientation = orientation;
        this.leftAnchor = left;
        this.topAnchor = top;
        this.rightAnchor = right;
        this.bottomAnchor = bottom;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        this.measureMode = measureMode;
    }
}
