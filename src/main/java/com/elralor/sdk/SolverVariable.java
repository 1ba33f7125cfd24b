package com.elralor.sdk;

import java.util.ArrayList;

/**
 * A variable of the layout solver, made for one anchor. reset returns it to a fresh state so the
 * anchor can reuse it. In a goal row it carries nine strength levels (index 8 the highest) and
 * knows the rows it is in.
 */
public final class SolverVariable {
    public int type;
    public int id = -1;
    public float computedValue;
    public boolean isFinalValue;
    public final float[] strengths = new float[9];
    public boolean inGoal;
    public final ArrayList<SolverRow> rows = new ArrayList<>();

    public SolverVariable(int type) {
        this.type = type;
    }

    public final void reset() {
        this.id = -1;
        this.computedValue = 0.0f;
        this.isFinalValue = false;
    }

    /** Records that this variable is in row; a row already recorded is not added again. */
    public final void addToRow(SolverRow row) {
        if (!this.rows.contains(row)) {
            this.rows.add(row);
        }
    }
}
