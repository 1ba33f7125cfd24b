/*
 * Wraps an Integer under the fixed type code 1, together with an optional confidence.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;

public class VitalSignPulseRate extends VitalSignBase<Integer> {

   public final VitalSignConfidence confidence;

   /**
    * Delegates with a null confidence, so getConfidence then returns null.
    */
   public VitalSignPulseRate(Integer integer) {
      this(integer, null);
   }

   /**
    * Both constructors end here, so the type code is always 1.
    */
   public VitalSignPulseRate(Integer integer, VitalSignConfidence confidence) {
      super(integer, 1L);
      this.confidence = confidence;
   }

   public VitalSignConfidence getConfidence() {
      return confidence;
   }
}
