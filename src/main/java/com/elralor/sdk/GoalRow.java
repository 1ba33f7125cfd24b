/*
 * Holds a goal row as a list of variables that each carry nine strength levels, and picks and
 * substitutes pivots over it. updateFromRow folds a pivoted row into the goal, adding and removing
 * members through addVariable and removeVariable, which keep each variable's inGoal flag matched
 * to membership. pickPivot then scans the members for a pivot, comparing strengths from level 8
 * down to level 0. Every method sets the shared cursor's variable field before reading through it,
 * so the cursor's variable changes with each call.
 */
package com.elralor.sdk;

import java.util.Arrays;

public final class GoalRow extends SolverRow {
    /**
     * Members are packed in [0, size); slots past size are stale and ignored.
     */
    public SolverVariable[] variables;
    /**
     * Scratch buffer used only while addVariable re-sorts the members.
     */
    public SolverVariable[] sortedVariables;
    public int size;
    /**
     * Shared cursor; each method here sets its variable before reading through it.
     */
    public GoalCursor cursor;

    @Override
    public final SolverVariable pickPivot(boolean[] avoided) {
        int i = -1;
        for (int i2 = 0; i2 < this.size; i2++) {
            SolverVariable solverVariable = this.variables[i2];
            if (!avoided[solverVariable.id]) {
                GoalCursor goalCursor = this.cursor;
                goalCursor.variable = solverVariable;
                if (i == -1) {
                    // The first non-zero strength, from the highest, must be negative.
                    for (int i3 = 8; i3 >= 0; i3--) {
                        float f = goalCursor.variable.strengths[i3];
                        if (f > 0.0f) {
                            break;
                        }
                        if (f < 0.0f) {
                            i = i2;
                            break;
                        }
                    }
                } else {
                    // Taken if smaller than the current pick at the first differing strength.
                    SolverVariable solverVariable2 = this.variables[i];
                    for (int i4 = 8; i4 >= 0; i4--) {
                        float f2 = solverVariable2.strengths[i4];
                        float f3 = goalCursor.variable.strengths[i4];
                        if (f3 == f2) {
                            continue;
                        }
                        if (f3 < f2) {
                            i = i2;
                        }
                        break;
                    }
                }
            }
        }
        if (i == -1) {
            return null;
        }
        return this.variables[i];
    }

    @Override
    public final void updateFromRow(SolverRow row, boolean z) {
        SolverVariable solverVariable = row.pivot;
        if (solverVariable == null) {
            return;
        }
        RowEntries entries = row.entries;
        int count = entries.size();
        for (int i = 0; i < count; i++) {
            SolverVariable variable = entries.getVariable(i);
            float value = entries.getValue(i);
            GoalCursor goalCursor = this.cursor;
            goalCursor.variable = variable;
            boolean inGoal = variable.inGoal;
            float[] pivotStrengths = solverVariable.strengths;
            if (inGoal) {
                // Stays true only if every level cancels, in which case the variable leaves the
                // goal.
                boolean allZero = true;
                for (int i2 = 0; i2 < 9; i2++) {
                    float[] strengths = goalCursor.variable.strengths;
                    float f = strengths[i2];
                    float f2 = (pivotStrengths[i2] * value) + f;
                    strengths[i2] = f2;
                    // Values within 1e-4 of zero snap to 0, so rounding leftovers neither keep a
                    // variable in the goal nor make it a pivot candidate.
                    if (Math.abs(f2) < 1.0E-4f) {
                        goalCursor.variable.strengths[i2] = 0.0f;
                    } else {
                        allZero = false;
                    }
                }
                if (allZero) {
                    goalCursor.row.removeVariable(goalCursor.variable);
                }
            } else {
                // A new member takes the pivot's strengths times the value, e.g. a pivot level 3
                // of 2 and a value of -0.5 give -1.
                for (int i3 = 0; i3 < 9; i3++) {
                    float f3 = pivotStrengths[i3];
                    if (f3 != 0.0f) {
                        float f4 = f3 * value;
                        if (Math.abs(f4) < 1.0E-4f) {
                            f4 = 0.0f;
                        }
                        goalCursor.variable.strengths[i3] = f4;
                    } else {
                        goalCursor.variable.strengths[i3] = 0.0f;
                    }
                }
                addVariable(variable);
            }
            this.constant = (row.constant * value) + this.constant;
        }
        // The pivot is removed only after every entry has used its strengths.
        removeVariable(solverVariable);
    }

    /**
     * Appends, and re-sorts all members with SelectingComparator(5) when the new id is below the
     * previous last id. Nothing checks for duplicates.
     */
    public final void addVariable(SolverVariable solverVariable) {
        int i = this.size + 1;
        SolverVariable[] solverVariableArr = this.variables;
        // Capacity doubles: with size 4 in 4 slots, the array grows to 8 and sortedVariables to
        // twice that, 16.
        if (i > solverVariableArr.length) {
            SolverVariable[] solverVariableArr2 = (SolverVariable[]) Arrays.copyOf(solverVariableArr, solverVariableArr.length * 2);
            this.variables = solverVariableArr2;
            this.sortedVariables = (SolverVariable[]) Arrays.copyOf(solverVariableArr2, solverVariableArr2.length * 2);
        }
        SolverVariable[] solverVariableArr3 = this.variables;
        int i2 = this.size;
        solverVariableArr3[i2] = solverVariable;
        int i3 = i2 + 1;
        this.size = i3;
        if (i3 > 1 && solverVariableArr3[i2 - 1].id > solverVariable.id) {
            for (int i4 = 0; i4 < this.size; i4++) {
                this.sortedVariables[i4] = this.variables[i4];
            }
            Arrays.sort(this.sortedVariables, 0, this.size, new SelectingComparator(5));
            for (int i5 = 0; i5 < this.size; i5++) {
                this.variables[i5] = this.sortedVariables[i5];
            }
        }
        solverVariable.inGoal = true;
        solverVariable.addToRow(this);
    }

    /**
     * Removes only the first match and shifts later members left to keep their order; an absent
     * variable changes nothing.
     */
    public final void removeVariable(SolverVariable solverVariable) {
        for (int i = 0; i < this.size; i++) {
            if (this.variables[i] == solverVariable) {
                while (i < this.size - 1) {
                    SolverVariable[] solverVariableArr = this.variables;
                    int i2 = i + 1;
                    solverVariableArr[i] = solverVariableArr[i2];
                    i = i2;
                }
                this.size--;
                solverVariable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Each member is printed through the cursor's toString after the cursor is pointed at it.
        String str = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < this.size; i++) {
            SolverVariable solverVariable = this.variables[i];
            GoalCursor goalCursor = this.cursor;
            goalCursor.variable = solverVariable;
            str = str + goalCursor + " ";
        }
        return str;
    }

    public GoalRow(SessionRegistry sessionRegistry) {
        super(sessionRegistry);
    }
}
