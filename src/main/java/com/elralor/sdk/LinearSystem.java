package com.elralor.sdk;

/**
 * The system of the layout solver that chain rows are added to, as SqlStatement's chain rows call
 * it. Each relation takes the variables it relates, a margin and a strength (the higher, the
 * stronger; 8 is the highest).
 */
public interface LinearSystem {
    /** a >= b + margin. */
    void addGreaterThan(SolverVariable a, SolverVariable b, int margin, int strength);

    /** a <= b + margin. */
    void addLowerThan(SolverVariable a, SolverVariable b, int margin, int strength);

    /** a = b + margin. */
    SolverRow addEquality(SolverVariable a, SolverVariable b, int margin, int strength);

    /**
     * Centers the span from begin to end between beginTarget and endTarget with the given bias
     * (0.5 in the middle).
     */
    void addCentering(SolverVariable begin, SolverVariable beginTarget, int beginMargin, float bias,
            SolverVariable endTarget, SolverVariable end, int endMargin, int strength);

    /** A new empty row, to be filled and then added with addConstraint. */
    SolverRow createRow();

    void addConstraint(SolverRow row);
}
