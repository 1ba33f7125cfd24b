package com.elralor.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Log tags for the classes that register themselves when they load, and the shared executor they read.
 */
public final class LogUtil {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The tag of a class is its simple name. */
    public static String tagFor(Class cls) {
        return cls.getSimpleName();
    }
}
