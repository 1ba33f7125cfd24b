/*
 * Holds one map-entry descriptor with string keys and message values, built once at class load.
 */
package com.elralor.sdk;

public abstract class SchemaHolder {
    public static final MapEntryInfo MAP_ENTRY;

    static {
        MAP_ENTRY = new MapEntryInfo(FieldKind.STRING, FieldKind.MESSAGE, MessageDefaults.defaultInstance());
    }
}
