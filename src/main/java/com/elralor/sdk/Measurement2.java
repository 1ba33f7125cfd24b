/*
 * Immutable length value paired with a MeasurementUnit. Values in different units compare by
 * converting both to a common base through the unit's getMetersPerUnit factor. zeroByUnit caches
 * one zero-valued instance per unit, in enum declaration order.
 */
package com.elralor.sdk;

import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;
import java.util.Locale;

public final class Measurement2 implements Comparable {
   public static final LengthFactory FACTORY = new LengthFactory();
   public static final LinkedHashMap zeroByUnit;
   public final double value;
   public final MeasurementUnit unit;

   public Measurement2(double value, MeasurementUnit unit) {
      this.value = value;
      this.unit = unit;
   }

   static {
      MeasurementUnit[] values = MeasurementUnit.values();
      int capacity = kotlin.collections.MapsKt.mapCapacity(values.length);
      // The map is sized from mapCapacity, but never below 16.
      LinkedHashMap<MeasurementUnit, Measurement2> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);

      for(MeasurementUnit unit : values) {
         map.put(unit, new Measurement2(0.0D, unit));
      }

      zeroByUnit = map;
   }

   public final double baseValue() {
      return unit.getMetersPerUnit() * this.value;
   }

   @Override
   public final int compareTo(Object o) {
      Measurement2 other = (Measurement2)o;
      Intrinsics.checkNotNullParameter(other, "other");
      // Values in the same unit compare their raw numbers; otherwise the base values are compared.
      // For example, 2 of a unit with factor 1000 and 2000 of a unit with factor 1 both give
      // 2000.0 and compare as equal.
      return this.unit == other.unit ? Double.compare(this.value, other.value) : Double.compare(this.baseValue(), other.baseValue());
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof Measurement2)) {
         return false;
      } else {
         Measurement2 other = (Measurement2)obj;
         // Follows the same rule as compareTo, so equals agrees with a compareTo result of zero,
         // including across units.
         return unit == other.unit ? value != other.value ? false : true : baseValue() != other.baseValue() ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      // Hashing uses the base value, so values that are equal across different units share a hash
      // code.
      return Double.hashCode(this.baseValue());
   }

   @Override
   public final String toString() {
      double amount = value;
      String unitName = unit.name().toLowerCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(unitName, "this as java.lang.String).toLowerCase(Locale.ROOT)");
      // Prints the raw amount, not the base value, followed by the lower-cased unit name; for
      // example, value 2 prints "2.0 " and then the name.
      return amount + " " + unitName;
   }
}
