/*
 * Answers one of three yes/no checks, chosen by kind, each time it is invoked with a variable
 * argument list. Kind 0 tests a DeviceLink's mode, kind 1 tests whether the first argument is the
 * GATT device-name characteristic, and any other kind reports whether the screen is on, using the
 * OhqBleManager's context. The owner must be of the type that the chosen kind casts it to.
 */
package com.elralor.sdk;

import android.os.PowerManager;

public final class DeviceMatchPredicate implements ArgsCallback {
   /**
    * Any value other than 0 or 1 selects the screen check.
    */
   public final int kind;
   public final Object owner;

   public DeviceMatchPredicate(final int kind, final Object owner) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final boolean invoke(final Object... args) {
      switch (this.kind) {
         case 0: {
            DeviceLink link = (DeviceLink)this.owner;
            String label = link.label;
            int mode = link.mode;
            // True for modes 1 and 3 only; args play no part in this case.
            return mode == 1 || mode == 3;
         }
         case 1: {
            DeviceLink link = (DeviceLink)this.owner;
            String label = link.label;
            // args must be a characteristic, a byte array and a OperationResult in that order;
            // otherwise the result is false and nothing is logged.
            boolean argsMatch = StateMachine.checkArgs(new Class[]{BleCharacteristic.class, byte[].class, OperationResult.class}, args);
            boolean isDeviceName = false;
            if (argsMatch) {
               BleCharacteristic characteristic = (BleCharacteristic)args[0];
               if (characteristic == null) {
                  Logger2.warn("[OHQ]", link.label, "isDeviceName", "characteristic is null");
               } else if (!characteristic.getUuidString().equalsIgnoreCase(GattUuids.deviceName.toString())) {
                  Logger2.warn("[OHQ]", link.label, "isDeviceName", "not match characteristic " + characteristic.getUuidString());
               } else {
                  isDeviceName = true;
               }
            }

            return isDeviceName;
         }
         default:
            // The owner must be an OhqBleManager here, or the cast throws ClassCastException.
            return ((PowerManager)((OhqBleManager)this.owner).context.getSystemService("power")).isScreenOn();
      }
   }
}
