package com.elralor.sdk;

/**
 * Base of the exercise targets (RateOfPerceivedExertionTarget, ...): a target an exercise step
 * aims at. Each subclass holds its own value and defines equality on it.
 */
public abstract class ExerciseTarget {
}
