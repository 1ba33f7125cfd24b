package com.elralor.sdk;

/**
 * The key serializer's entry for one key class, stored as given.
 */
public final class KeyClassSerializer {
   public final Class keyClass;

   public KeyClassSerializer(Class keyClass) {
      this.keyClass = keyClass;
   }
}
