/*
 * Holds only a static initializer that calls LogUtil.tagFor with this class.
 */
package com.elralor.sdk;

public final class LibraryLoader2 {
    static {
        LogUtil.tagFor(LibraryLoader2.class);
    }
}
