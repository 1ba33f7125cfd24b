/*
 * Wraps a PNSZone value, and getType reports the fixed code 16384.
 */
package com.elralor.sdk.api.vital_signs.vitals;

public class VitalSignPNSZone extends VitalSignBase<PNSZone> {

  public VitalSignPNSZone(PNSZone value) {
    super(value, 16384L);
  }
}
