/*
 * Immutable list item that holds a step count and passes the constant 8 to ListItem. Equality and
 * hash depend only on steps, so two goals with the same count compare equal and hash alike.
 */
package com.elralor.sdk;

public final class StepsGoal extends ListItem {
    public final int steps;

    public StepsGoal(int steps) {
        super(8);
        this.steps = steps;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StepsGoal)) {
            return false;
        }
        int i = ((StepsGoal) o).steps;

        if (this.steps != i) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.steps);
    }

    @Override
    public final String toString() {
        return StringUtils.appendValue(new StringBuilder("StepsGoal(steps="), this.steps, ')');
    }
}
