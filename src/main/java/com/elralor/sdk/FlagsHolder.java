/*
 * Abstract base exposing a zero default flag value; its static initializer also reads
 * LocationRequester.defaultAction.
 */
package com.elralor.sdk;

public abstract class FlagsHolder {
   public static final int DEFAULT_FLAGS;

   public FlagsHolder() {
   }

   static {
      DEFAULT_FLAGS = 0;
      LoadAllDataAction defaultAction = LocationRequester.defaultAction;
   }
}
