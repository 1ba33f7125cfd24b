/*
 * Mutable wrapper holding one DataBlock reference, null until assigned.
 */
package com.elralor.sdk;

public final class DataPacket2 {
  public DataBlock block;
}
