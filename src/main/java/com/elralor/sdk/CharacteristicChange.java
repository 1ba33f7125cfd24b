/*
 * Pairs a characteristic path with its data and compares by value. Two changes are equal when both
 * path and data are equal, and data may be null.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class CharacteristicChange {
   public final CharacteristicPath characteristic;
   public final Object data;

   public CharacteristicChange(CharacteristicPath characteristic, Object data) {
      this.characteristic = characteristic;
      this.data = data;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof CharacteristicChange)) {
            return false;
         }

         CharacteristicChange change = (CharacteristicChange)other;
         if (!this.characteristic.equals(change.characteristic)) {
            return false;
         }

         if (!Intrinsics.areEqual(this.data, change.data)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // The characteristic is dereferenced directly, so it must not be null.
      int characteristicHash = this.characteristic.hashCode();
      Object value = this.data;
      int dataHash = 0;
      if (value != null) {
         dataHash = value.hashCode();
      }

      // Combines the two hashes with multiplier 31. Null data adds 0, so the result is then the
      // characteristic hash times 31.
      return characteristicHash * 31 + dataHash;
   }

   @Override
   public final String toString() {
      return "CharacteristicChange(characteristic=" + this.characteristic + ", data=" + this.data + ")";
   }
}
