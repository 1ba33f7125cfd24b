/*
 * Wraps a HighTotalCholesterolRisk grade, and getType reports the fixed code 536870912 for every
 * instance.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignHighTotalCholesterolRisk
    extends VitalSignBase<HighTotalCholesterolRisk> {

  public VitalSignHighTotalCholesterolRisk(HighTotalCholesterolRisk value) {
    super(value, 536870912L);
  }
}
