/*
 * Looks up the shaded protobuf ExtensionRegistry class once, at class load, and stores it, or null
 * when it is absent.
 */
package com.elralor.sdk;

public abstract class ExtensionRegistryLoader2 {
  public static final Class<?> extensionRegistryClass;

  static {
    Class<?> registryClass = null;
    try {
      registryClass = Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionRegistry");
    } catch (ClassNotFoundException e) {
      // the registry class is optional
    }
    extensionRegistryClass = registryClass;
  }
}
