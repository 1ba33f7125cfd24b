/*
 * Mutable record of current and previous channel info, active flag, timestamp, count.
 */
package com.elralor.sdk;

public final class ChannelState {
  public ChannelInfo current;
  public ChannelInfo previous;
  public boolean active;
  public long timestamp;
  public int count;
}
