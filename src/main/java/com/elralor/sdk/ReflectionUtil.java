package com.elralor.sdk;

import java.io.IOException;

public final class ReflectionUtil {
    private ReflectionUtil() {}

    /** Closes the source, ignoring a failure to close. */
    public static void closeQuietly(DataSource2 source) {
        try {
            if (source != null) {
                source.close();
            }
        } catch (IOException e) {
            // Nothing more to do with a source that is done with.
        }
    }
}
