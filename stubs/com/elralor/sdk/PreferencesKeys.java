// Stand-in for DataStore's PreferencesKeys key makers, formerly named by a leftover short name (Tr):
// booleanKey makes a boolean key, stringKey a string key; a key is its name.
package com.elralor.sdk;

public final class PreferencesKeys {
    private PreferencesKeys() {
    }

    public static PreferencesKey booleanKey(String name) {
        return new PreferencesKey(name);
    }

    public static PreferencesKey stringKey(String name) {
        return new PreferencesKey(name);
    }
}
