package com.elralor.sdk;

/** The entries of a solver row: each a variable with its coefficient, by position. */
public interface RowEntries {
    int size();

    SolverVariable getVariable(int index);

    float getValue(int index);
}
