package com.elralor.sdk;

/**
 * Base of a value kept in a record's list (the exercise goals StepsGoal, ActiveCaloriesBurnedGoal
 * pass their kind).
 */
public class ListItem {
    public final int kind;

    public ListItem(int kind) {
        this.kind = kind;
    }
}
