// Stand-in for the loader of the app's native library, which NativeBootstrap's static initializer
// calls: the library itself can't be had here, so ensureLoaded only records that it was asked for.
package com.elralor.sdk;

public final class NativeLoader {
    public static boolean loaded;

    private NativeLoader() {}

    public static void ensureLoaded() {
        loaded = true;
    }
}
