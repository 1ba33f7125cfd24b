package com.elralor.sdk;

/**
 * How long OhqBleManager stays in SHALLOW after the screen went off before it goes DEEP: the
 * "ohqShallowScreenOffTimeout" setting (ms) of its shared configuration; a negative value starts
 * no timer.
 */
public final class ShallowTimeout implements Countable2 {
    @Override
    public int count() {
        return OhqBleManager.defaultConfig.getInt("ohqShallowScreenOffTimeout");
    }
}
