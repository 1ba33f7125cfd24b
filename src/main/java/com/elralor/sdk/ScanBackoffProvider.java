/*
 * count returns a delay that depends on mode. Mode 0 reads "bleScanBreakTimeout" from
 * BleManager.defaults and raises negative values to 0. Every other mode returns a random value
 * from 1000 to 1999 taken from the owner's Random.
 */
package com.elralor.sdk;

public final class ScanBackoffProvider implements Countable2 {
   public final int mode;
   public final BleManager owner;

   public ScanBackoffProvider(BleManager owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public int count() {
      switch (this.mode) {
         case 0:
            int timeout = BleManager.defaults.getInt("bleScanBreakTimeout");

            if (timeout < 0) {
               timeout = 0;
            }

            return timeout;
         default:
            return this.owner.random.nextInt(1000) + 1000;
      }
   }
}
