/*
 * Only runs LogUtil.tagFor once, when the class first initializes, and discards its result.
 */
package com.elralor.sdk;

public final class LibraryLoader {
    static {
        LogUtil.tagFor(LibraryLoader.class);
    }
}
