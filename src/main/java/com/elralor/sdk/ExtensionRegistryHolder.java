/*
 * Lazily resolves one process-wide default registry using double-checked locking on a volatile
 * field. It first asks the class published by ExtensionRegistryLoader for its static
 * getEmptyRegistry result through reflection. If there is no class, the call throws, or it returns
 * null, it falls back to the shared emptyRegistry.
 */
package com.elralor.sdk;

import java.util.Collections;

public final class ExtensionRegistryHolder {
	public static volatile ExtensionRegistryHolder defaultInstance = null;
	public static final ExtensionRegistryHolder emptyRegistry;

	static {
		ExtensionRegistryHolder registry = new ExtensionRegistryHolder();
		Collections.emptyMap();
		emptyRegistry = registry;
	}

	public static ExtensionRegistryHolder getDefaultInstance() {
		// Read only for its class initialization.
		RegistryRuntime runtime = RegistryRuntime.INSTANCE;
		ExtensionRegistryHolder extensionRegistryHolder = defaultInstance;
		if (extensionRegistryHolder == null) {
			synchronized (ExtensionRegistryHolder.class) {
				// The field is read again under the class lock, so when threads race only the
				// first one resolves and assigns the instance.
				extensionRegistryHolder = defaultInstance;
				if (extensionRegistryHolder == null) {
					Class<?> extensionRegistryClass = ExtensionRegistryLoader.extensionRegistryClass;
					extensionRegistryHolder = null;
					if (extensionRegistryClass != null) {
						try {
							extensionRegistryHolder = (ExtensionRegistryHolder) extensionRegistryClass.getDeclaredMethod("getEmptyRegistry").invoke(null);
						} catch (Exception e) {
						}
					}
					if (extensionRegistryHolder == null)
						extensionRegistryHolder = emptyRegistry;
					// Writing the volatile field publishes the chosen instance, so later calls
					// return it without locking.
					defaultInstance = extensionRegistryHolder;
				}
			}
		}
		return extensionRegistryHolder;
	}
}
