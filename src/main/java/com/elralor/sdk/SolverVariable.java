package com.elralor.sdk;

/**
 * A variable of the layout solver, made for one anchor. reset returns it to a fresh state so the
 * anchor can reuse it.
 */
public final class SolverVariable {
    public int type;
    public int id = -1;
    public float computedValue;
    public boolean isFinalValue;

    public SolverVariable(int type) {
        this.type = type;
    }

    public final void reset() {
        this.id = -1;
        this.computedValue = 0.0f;
        this.isFinalValue = false;
    }
}
