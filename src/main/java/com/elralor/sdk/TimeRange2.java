/*
 * Immutable holder of a start time, an end time and an untyped payload.
 */
package com.elralor.sdk;

import com.elralor.sdk.logging.SessionFolder;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.util.Date;

public final class TimeRange2 {
  public final long startTime;
  public final long endTime;
  public final Object payload;

  /**
   * Only the payload and the two times are kept; filterId and target are not retained.
   */
  public TimeRange2(EnabledVitalSigns payload, SessionTimer filterId, long startTime, long endTime, SessionFolder target) {
    this.payload = payload;
    this.startTime = startTime;
    this.endTime = endTime;
  }

  public TimeRange2(long startTime, long endTime, Date payload) {
    this.startTime = startTime;
    this.endTime = endTime;
    this.payload = payload;
  }
}
