/*
 * Holds one Class reference, set at construction and never reassigned.
 */
package com.elralor.sdk;

public final class KeyClassHolder {
   public final Class keyClass;

   public KeyClassHolder(Class keyClass) {
      this.keyClass = keyClass;
   }
}
