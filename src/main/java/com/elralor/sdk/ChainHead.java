package com.elralor.sdk;

import java.util.ArrayList;

/**
 * One chain of a container along one axis, as SqlStatement.applyChainConstraints walks it: its
 * first, last, first and last visible widgets, the head its style and bias are read from, its
 * first and last match-constraint widgets and the weighted ones, its widget and match counts and
 * total weight. defined is set once the walk has filled these in.
 */
public final class ChainHead {
    public ConstraintWidget first;
    public ConstraintWidget firstVisibleWidget;
    public ConstraintWidget last;
    public ConstraintWidget lastVisibleWidget;
    public ConstraintWidget head;
    public ConstraintWidget firstMatchConstraintWidget;
    public ConstraintWidget lastMatchConstraintWidget;
    public ArrayList weightedMatchConstraintsWidgets;
    public int widgetsCount;
    public int widgetsMatchCount;
    public float totalWeight;
    public int orientation;
    public boolean isRtl;
    public boolean hasUndefinedWeights;
    public boolean hasDefinedWeights;
    public boolean hasComplexMatchWeights;
    public boolean defined;
}
