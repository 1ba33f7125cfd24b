package com.elralor.sdk;

/** The entries of a solver row: each a variable with its coefficient, by position. */
public interface RowEntries {
    int size();

    SolverVariable getVariable(int index);

    float getValue(int index);

    /** Adds value to the coefficient of variable in the row. */
    void add(SolverVariable variable, float value);
}
