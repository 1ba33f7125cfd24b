package com.elralor.sdk;

/**
 * The key of one stored preference: keys are equal when their names are, whatever the type of the
 * value they were made for.
 */
public final class PreferencesKey {
    public final String name;

    public PreferencesKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PreferencesKey && name.equals(((PreferencesKey) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
