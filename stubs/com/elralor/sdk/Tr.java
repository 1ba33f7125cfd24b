// Stand-in for DataStore's PreferencesKeys key makers, named by leftover short names: e makes a
// boolean key, B a string key; a key is its name.
package com.elralor.sdk;

public final class Tr {
    private Tr() {
    }

    public static PreferencesKey e(String name) {
        return new PreferencesKey(name);
    }

    public static PreferencesKey B(String name) {
        return new PreferencesKey(name);
    }
}
