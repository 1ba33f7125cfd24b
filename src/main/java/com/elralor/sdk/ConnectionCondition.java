/*
 * Boolean predicates over one OgscDevice's state, chosen by the id given at construction and
 * evaluated through invoke. Most ids only read device fields. Id 1 can also replace the device's
 * lastResult with a fresh code-0 result, and id 11 is the only one that inspects args.
 */
package com.elralor.sdk;

import android.os.BaseBundle;

import java.util.ArrayList;

public final class ConnectionCondition implements ArgsCallback {
   public final int conditionId;
   public final OgscDevice device;

   @Override
   public final boolean invoke(Object... args) {
      // Ids 0, 2, 7 and 8 treat a null collection or string as false. So 0 and 2 hold only for an
      // existing empty list, and 7 and 8 only for an existing non-empty value.
      switch(this.conditionId) {
         case 0: {
            ArrayList history = this.device.commandHistory;
            return history != null && history.isEmpty();
         }
         case 1: {
            OgscDevice device = this.device;
            boolean supported = device.deviceCapabilities.getBoolean("keep_connection_support");
            boolean keep = false;
            // Keeping is considered only when the keep_connection_support flag is set, retryIndex
            // is not 1 and syncState is 0. Otherwise the result is false and lastResult is left
            // untouched.
            if (supported && device.retryIndex != 1 && device.syncState == 0) {
               long value = device.lastResult.value;
               // Any of these six codes is replaced by a fresh code-0 result before the emptiness
               // check, so it is judged as that result rather than as itself. Any other code stays
               // and decides below.
               if (value == ResultCodes.ABORTED || value == ResultCodes.DISCONNECTED || value == ResultCodes.TIMEOUT
                     || value == ResultCodes.CANCELLED || value == ResultCodes.BUSY || value == ResultCodes.NOT_CONNECTED) {
                  device.lastResult = CommandResultFactory.create(0);
               }

               if (device.lastResult.isEmpty()) {
                  keep = true;
               }
            }
            return keep;
         }
         case 2: {
            ArrayList pending = this.device.pendingSysCommands;
            return pending != null && pending.isEmpty();
         }
         case 3: {
            OgscDevice device = this.device;
            if (!device.deviceCapabilities.getBoolean("wl_id_support")) {
               return false;
            }
            String serial = OgscDevice.toSerialIdString(device, device.lastResponse);
            if (serial != null && !serial.isEmpty()) {
               // Characters 12 to 27 of the serial string are compared, ignoring case, with
               // sixteen F characters, and a match gives false. A string shorter than 28
               // characters throws StringIndexOutOfBoundsException.
               return !serial.substring(12, 28).equalsIgnoreCase("FFFFFFFFFFFFFFFF");
            }

            // A null or empty serial string counts as true, provided wl_id_support is set.
            return true;
         }
         case 4:
            return this.device.communicating;
         case 5:
            return this.device.deviceCapabilities.getBoolean("firmware_update_support");
         case 6:
            return this.device.lastResponse != null;
         case 7: {
            BaseBundle measurement = this.device.previousMeasurement;
            return measurement != null && !measurement.isEmpty();
         }
         case 8: {
            String serialId = this.device.serialId;
            return serialId != null && !serialId.isEmpty();
         }
         case 9: {
            OgscDevice device = this.device;
            String tag = device.tag;
            boolean blocksEmpty;
            // Both lists must be non-null here, because synchronizing on null throws
            // NullPointerException. Each list is read under its own lock, and the two results are
            // combined only after both locks are released.
            synchronized(device.pendingBlocks) {
               ArrayList blocks = this.device.pendingBlocks;
               blocksEmpty = blocks != null && blocks.size() == 0;
            }

            boolean historyEmpty;
            synchronized(this.device.commandHistory) {
               ArrayList history = this.device.commandHistory;
               historyEmpty = history != null && history.size() == 0;
            }

            boolean allEmpty = blocksEmpty && historyEmpty;
            String currentTag = this.device.tag;
            return allEmpty;
         }
         case 10:
            return this.device.serialIdCallback != null;
         case 11: {
            // Holds only when checkArgs accepts args against a single Integer type and args[0] is
            // 1; for example, invoke(1) gives true and invoke(0) gives false.
            boolean matches = StateMachine.checkArgs(new Class[]{Integer.class}, args);
            boolean enabled = false;
            if (matches) {
               if (((Integer)args[0]).intValue() == 1) {
                  enabled = true;
               }

               String tag = this.device.tag;
            }
            return enabled;
         }
         case 12:
            return this.device.settingCallback != null;
         case 13:
            // Id 13 always returns false, though a null device throws NullPointerException first.
            this.device.getClass();

            return false;
         // Ids 14 and above, and negative ids, test whether a measurement callback is registered.
         default:
            return this.device.measurementCallback != null;
      }
   }

   public ConnectionCondition(OgscDevice device, int id) {
      this.conditionId = id;
      this.device = device;
   }
}
