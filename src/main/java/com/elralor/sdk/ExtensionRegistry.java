package com.elralor.sdk;

/**
 * The extensions known while parsing; lite messages here have none to look up.
 */
public final class ExtensionRegistry {
}
