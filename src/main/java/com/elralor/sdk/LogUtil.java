package com.elralor.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK logger (Logger2's members) with the log tags for the classes that register themselves when they load, and the shared executor they read.
 */
public final class LogUtil extends Logger2 {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The tag of a class is its simple name. */
    public static String tagFor(Class cls) {
        return cls.getSimpleName();
    }

    /** The same tag, under the other names the callers use (a class registers itself or reads its tag). */
    public static String tag(Class cls) { return tagFor(cls); }
    public static String getTag(Class cls) { return tagFor(cls); }
    public static String tagOf(Class cls) { return tagFor(cls); }
    public static String forClass(Class cls) { return tagFor(cls); }
    public static String register(Class cls) { return tagFor(cls); }
    public static String init(Class cls) { return tagFor(cls); }
}
