/*
 * Wraps a WellnessLevel value, and getType reports the fixed code 262144.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignWellnessLevel extends VitalSignBase<WellnessLevel> {

   public VitalSignWellnessLevel(WellnessLevel value) {
      super(value, 262144L);
   }

}
