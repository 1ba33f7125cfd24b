/*
 * Holds a timestamp that starts at Long.MIN_VALUE for mode 2 and at 0 for the no-argument
 * constructor or any other mode.
 */
package com.elralor.sdk;

public final class SessionTimer {

  public long timestamp;

  public SessionTimer(int mode) {
    switch (mode) {
      case 2:
        timestamp = Long.MIN_VALUE;
        return;
      default:
        timestamp = 0L;
        return;
    }
  }

  public SessionTimer() {

  }
}
