package com.elralor.sdk.api.vital_signs.vitals;

/**
 * Pair object holding systolic and diastolic blood pressure.
 */
public class BloodPressure {

  /**
   * Public final fields; the getters below only return them.
   */
  public final int systolic;
  public final int diastolic;

  /**
   * Values are stored unchecked, so any int is kept, even diastolic above systolic.
   */
  public BloodPressure(int systolic, int diastolic) {
    this.systolic = systolic;
    this.diastolic = diastolic;
  }

  /**
   * Gets diastolic.
   *
   * @return the diastolic
   */
  public int getDiastolic() {
    return diastolic;
  }

  /**
   * Gets systolic.
   *
   * @return the systolic
   */
  public int getSystolic() {
    return systolic;
  }
}
