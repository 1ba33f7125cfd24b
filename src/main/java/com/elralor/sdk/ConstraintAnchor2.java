/*
 * Models one connection point of a layout widget: an anchor of a given type that can target one
 * anchor on another widget, with a margin and a separate gone margin. connectInternal checks the
 * pair by type, detaches from any old target with reset, and adds this anchor to the new target's
 * dependents set, so the target can see which anchors point at it. getMargin, getOpposite and
 * isConnectedToSameOwnerChain read that shared state.
 */
package com.elralor.sdk;

import java.util.HashSet;
import java.util.Iterator;

public final class ConstraintAnchor2 {
    /**
     * Anchors whose target is this one. Created on the first incoming connection, then kept in
     * step by connectInternal and reset.
     */
    public HashSet dependents;
    public int goneMargin;
    public ConstraintAnchor2 target;
    public final int type;
    public final ConstraintWidget owner;

    public SolverVariable solverVariable;
    public int margin;

    public ConstraintAnchor2(ConstraintWidget owner, int type) {
        this.dependents = null;
        this.margin = 0;
        this.goneMargin = -1;
        this.owner = owner;
        this.type = type;
    }

    public final void connect(ConstraintAnchor2 target, int margin) {
        connectInternal(target, margin, -1, false);
    }

    /**
     * With forceConnection true the type check is skipped, so any pair can be linked. A null
     * target only disconnects and still reports success.
     */
    public final boolean connectInternal(ConstraintAnchor2 target, int margin, int goneMargin, boolean forceConnection) {
        if (target == null) {
            reset();
            return true;
        }
        if (!forceConnection && !isValidConnection(target)) {
            return false;
        }
        // Must run before target is overwritten: it removes this anchor from the old target's
        // dependents, or the old target would keep a stale entry.
        reset();
        this.target = target;
        if (target.dependents == null) {
            target.dependents = new HashSet();
        }
        HashSet dependents = this.target.dependents;
        if (dependents != null) {
            dependents.add(this);
        }
        // Negative margins are clamped, so connect(t, -8) stores 0.
        if (margin > 0) {
            this.margin = margin;
        } else {
            this.margin = 0;
        }
        this.goneMargin = goneMargin;
        return true;
    }

    public final int getMargin() {
        ConstraintAnchor2 target;
        // An owner with visibility 8 adds no spacing. Otherwise, with margin 16 and goneMargin 4,
        // a target whose owner has visibility 8 yields 4, and any other case yields 16.
        if (this.owner.visibility == 8) {
            return 0;
        }
        if (this.goneMargin > -1 && (target = this.target) != null && target.owner.visibility == 8) {
            return this.goneMargin;
        }
        return this.margin;
    }

    /**
     * Ordinals 1 and 3 return the owner's right and left anchors, and 2 and 4 its bottom and top.
     * Other known ordinals return null, and an unknown one raises AssertionError.
     */
    public final ConstraintAnchor2 getOpposite() {
        int i = this.type;
        ConstraintWidget constraintWidget = this.owner;
        switch (AnchorType.ordinalOf(i)) {
            case 0:
                return null;
            case 1:
                return constraintWidget.right;
            case 2:
                return constraintWidget.bottom;
            case 3:
                return constraintWidget.left;
            case 4:
                return constraintWidget.top;
            case 5:
            case 6:
            case 7:
            case 8:
                return null;
            default:
                throw new AssertionError(AnchorType.nameOf(i));
        }
    }

    /**
     * True when some anchor that targets this one has a connected opposite anchor. An anchor that
     * nothing targets yields false.
     */
    public final boolean isConnectedToSameOwnerChain() {
        HashSet hashSet = this.dependents;
        if (hashSet == null) {
            return false;
        }
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ConstraintAnchor2 opposite = ((ConstraintAnchor2) it.next()).getOpposite();
            if (opposite != null && opposite.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public final boolean isConnected() {
        return this.target != null;
    }

    public final boolean isValidConnection(ConstraintAnchor2 constraintAnchor) {
        boolean z = false;
        if (constraintAnchor == null) {
            return false;
        }
        int i = this.type;
        ConstraintWidget constraintWidget = constraintAnchor.owner;
        int i2 = constraintAnchor.type;
        // Equal types are accepted, except type 6, which needs both owners to have a baseline.
        if (i2 == i) {
            if (i != 6 || (constraintWidget.hasBaseline && this.owner.hasBaseline)) {
                z = true;
            }
            return z;
        }
        switch (AnchorType.ordinalOf(i)) {
            case 0:
            case 5:
            case 7:
            case 8:
                return false;
            case 1:
            case 3:
                // The target type must be 2 or 4; a GuideWidget target may also be type 8.
                boolean z2 = i2 == 2 || i2 == 4;
                return constraintWidget instanceof GuideWidget ? z2 || i2 == 8 : z2;
            case 2:
            case 4:
                boolean z3 = i2 == 3 || i2 == 5;
                return constraintWidget instanceof GuideWidget ? z3 || i2 == 9 : z3;
            case 6:
                return (i2 == 6 || i2 == 8 || i2 == 9) ? false : true;
            default:
                throw new AssertionError(AnchorType.nameOf(i));
        }
    }

    public final void reset() {
        HashSet hashSet;
        ConstraintAnchor2 constraintAnchor = this.target;
        if (constraintAnchor != null && (hashSet = constraintAnchor.dependents) != null) {
            hashSet.remove(this);
        }
        this.target = null;
        this.margin = 0;
        this.goneMargin = -1;
    }

    /**
     * Resets and keeps an existing variable rather than replacing it.
     */
    public final void ensureSolverVariable() {
        SolverVariable solverVariable = this.solverVariable;
        if (solverVariable == null) {
            this.solverVariable = new SolverVariable(1);
        } else {
            solverVariable.reset();
        }
    }

    @Override
    public final String toString() {
        return this.owner.debugName + ":" + AnchorType.nameOf(this.type);
    }
}
