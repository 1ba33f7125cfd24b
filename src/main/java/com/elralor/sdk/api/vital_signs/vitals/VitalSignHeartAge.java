/*
 * Wraps an Integer value, and getType reports the fixed code 268435456.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignHeartAge extends VitalSignBase<Integer> {

  public VitalSignHeartAge(Integer value) {
    super(value, 268435456L);
  }
}
