/*
 * Wraps a list of RRI timestamp and interval pairs under the fixed type code 32, with a
 * confidence.
 */
package com.elralor.sdk.api.vital_signs.vitals;

import com.elralor.sdk.api.vital_signs.VitalSignConfidence;

import java.util.List;

public class VitalSignRRI extends VitalSignBase<List<RRI>> {

   public final VitalSignConfidence confidence;

   public VitalSignRRI(List<RRI> value, VitalSignConfidence confidence) {
      // The list reference is stored as given, so getValue returns that same list.
      super(value, 32L);
      this.confidence = confidence;
   }

   public VitalSignConfidence getConfidence() {
      return confidence;
   }
}
