// Stand-in for Firebase Crashlytics' CurrentTimeProvider (short name SS): the clock the settings
// parser (ValueHolder2's settings role) dates settings from.
package com.elralor.sdk;

public interface CurrentTimeProvider {
    /** The current time in milliseconds since the epoch. */
    long getCurrentTimeMillis();
}
