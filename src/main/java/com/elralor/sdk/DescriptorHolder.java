/*
 * Pairs a Bluetooth GATT descriptor with a BleCharacteristic in two public fields, both null until
 * assigned.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothGattDescriptor;

public final class DescriptorHolder {
  public BleCharacteristic callback;
  public BluetoothGattDescriptor descriptor;

  public DescriptorHolder() {
  }
}
