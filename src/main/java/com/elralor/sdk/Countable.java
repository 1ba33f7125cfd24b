/*
 * Anything that can report an int count. DEFAULT exposes the shared CountableCompanion instance.
 */
package com.elralor.sdk;

public interface Countable {

    public static final CountableCompanion DEFAULT = CountableCompanion.INSTANCE;

    int count();
}
