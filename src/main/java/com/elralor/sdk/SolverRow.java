package com.elralor.sdk;

/**
 * A row of the layout solver: the variable it is solved for (its pivot), its entries (each a
 * variable with its coefficient) and its constant. A kind of row picks its own pivot and merges
 * another row into itself.
 */
public abstract class SolverRow {
    public SolverVariable pivot;
    public RowEntries entries;
    public float constant;

    public SolverRow(SessionRegistry cache) {
    }

    /** The variable to pivot on, skipping those marked in avoided (by variable id); null if none. */
    public abstract SolverVariable pickPivot(boolean[] avoided);

    /** Substitutes row (solved for its pivot) into this row. */
    public abstract void updateFromRow(SolverRow row, boolean removeFromDefinition);
}
