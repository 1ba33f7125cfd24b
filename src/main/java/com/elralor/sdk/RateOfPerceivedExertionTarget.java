package com.elralor.sdk;

/**
 * An exercise target given as a rate of perceived exertion.
 */
public final class RateOfPerceivedExertionTarget extends ExerciseTarget {

  public final int rpe; // value of type [0 - 10]


  /**
   * Sets an RPE target for the exercise.
   */
  public RateOfPerceivedExertionTarget(final int rpe) {
    this.rpe = rpe;

    // The range is 0 to 10 inclusive, so 11 or -1 throws. No instance is returned when the check
    // fails.
    if (this.rpe < 0 || this.rpe >= 11) {
      throw new IllegalArgumentException("RPE value must be between 0 and 10, inclusive.");
    }

  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    // The class is final, so instanceof cannot let a subclass break the symmetry of equals.
    if (!(other instanceof RateOfPerceivedExertionTarget)) {
      return false;
    }

    final RateOfPerceivedExertionTarget rateOfPerceivedExertionTarget = (RateOfPerceivedExertionTarget) other;
    if (this.rpe != rateOfPerceivedExertionTarget.rpe)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Uses only rpe, which keeps equal targets on equal hash codes.
    return Integer.hashCode(this.rpe);
  }

  @Override
  public String toString() {
    return "RateOfPerceivedExertionTarget(" + "rpe=" + this.rpe + ')';
  }
}
