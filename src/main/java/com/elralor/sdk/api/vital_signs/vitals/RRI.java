package com.elralor.sdk.api.vital_signs.vitals;

/**
 * Pair object holding RRI timestamp and interval values.
 */
public class RRI {

  /**
   * The timestamp of the measured RRI.
   */
  public final double timestamp;
  /**
   * The RRI of the measured sample.
   */
  public final int interval;

  /**
   * Both values are stored unchecked, so zero or negative intervals are kept as given.
   */
  public RRI(double timestamp, int interval) {
    this.timestamp = timestamp;
    this.interval = interval;
  }

  public int getInterval() {
    return interval;
  }

  public double getTimestamp() {
    return timestamp;
  }
}
