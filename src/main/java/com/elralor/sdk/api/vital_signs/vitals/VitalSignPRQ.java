/*
 * Wraps a Double under the fixed type code 4096, together with a confidence.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;

public class VitalSignPRQ extends VitalSignBase<Double> {

   public final VitalSignConfidence confidence;

   /**
    * This is the only constructor, so callers must pass a confidence, though null is accepted.
    */
   public VitalSignPRQ(Double value, VitalSignConfidence confidence) {
      super(value, 4096L);
      this.confidence = confidence;
   }

   public VitalSignConfidence getConfidence() {
      return confidence;
   }

}
