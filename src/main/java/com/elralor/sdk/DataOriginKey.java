/*
 * A value key whose equality and hash come only from the package name, so keys with equal names
 * match in hash maps and sets.
 */
package com.elralor.sdk;

/** The application a record's data came from. */
public final class DataOriginKey {
    public final String packageName;

    public DataOriginKey(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DataOriginKey && packageName.equals(((DataOriginKey) other).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }
}
