package com.elralor.sdk;

/**
 * Points at one variable of a goal row, so the row can read and change that variable's strengths;
 * shows the variable with its nine strengths.
 */
public final class GoalCursor {
    public final GoalRow row;
    public SolverVariable variable;

    public GoalCursor(GoalRow row) {
        this.row = row;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder("[ ");
        if (this.variable != null) {
            for (float strength : this.variable.strengths) {
                result.append(strength).append(' ');
            }
        }
        return result.append("] ").append(this.variable).toString();
    }
}
