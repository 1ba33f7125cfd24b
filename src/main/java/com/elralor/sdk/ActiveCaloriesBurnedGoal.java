/*
 * A goal value that wraps one active-calorie energy and registers itself with the list-item base
 * as kind 8. Equality, hash and text all depend on that energy alone.
 */
package com.elralor.sdk;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveCaloriesBurnedGoal extends ListItem {
   public final Energy2 activeCalories;

   public ActiveCaloriesBurnedGoal(Energy2 activeCalories) {
      super(8);
      this.activeCalories = activeCalories;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof ActiveCaloriesBurnedGoal)) {
            return false;
         }

         ActiveCaloriesBurnedGoal goal = (ActiveCaloriesBurnedGoal)other;
         if (!Intrinsics.areEqual(this.activeCalories, goal.activeCalories)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Calls hashCode directly, so activeCalories must be non-null here, whereas equals accepts
      // nulls through areEqual.
      return this.activeCalories.hashCode();
   }

   @Override
   public final String toString() {
      return "ActiveCaloriesBurnedGoal(activeCalories=" + this.activeCalories + ")";
   }
}
