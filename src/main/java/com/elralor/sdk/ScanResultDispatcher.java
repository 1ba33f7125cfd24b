/*
 * Runnable that packs one scan result into a Bundle and passes it to the callback held as the key
 * of the stored map entry. The callbacks object, the callback type and a code-0 result from
 * BleResultFactory go along with it.
 */
package com.elralor.sdk;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;

import java.util.Map;

public final class ScanResultDispatcher implements Runnable {
   public final String localName;
   public final BluetoothDevice device;
   public final byte[] data;
   public final Bundle parsedData;
   public final Map.Entry entry;
   public final BleDevice2 callbacks;
   public final int callbackType;

   public ScanResultDispatcher(String localName, BluetoothDevice device, byte[] data, Bundle parsedData, Map.Entry entry, BleDevice2 callbacks, int callbackType) {
      this.localName = localName;
      this.device = device;
      this.data = data;
      this.parsedData = parsedData;
      this.entry = entry;
      this.callbacks = callbacks;
      this.callbackType = callbackType;
   }

   @Override
   public final void run() {
      Bundle bundle;
      (bundle = new Bundle()).putString("localName", this.localName);
      // Both uuid and bdAddress carry the device's hardware address, so a receiver reading either
      // key gets the same string.
      bundle.putString("uuid", this.device.getAddress());
      bundle.putString("bdAddress", this.device.getAddress());
      bundle.putByteArray("datas", this.data);
      bundle.putBundle("parseDatas", this.parsedData);
      // The entry's key must be a ConnectCallback2, or the cast throws ClassCastException; the
      // entry's value is not used.
      ConnectCallback2 callback = (ConnectCallback2)this.entry.getKey();
      ErrorInfoReporter result = BleResultFactory.create(0);
      callback.onResult(this.callbacks, this.callbackType, bundle, result);
   }
}
