package com.elralor.sdk;

/**
 * A class whose loading starts something up (NativeBootstrap loads the native library). It
 * declares no members.
 */
public interface Bootstrappable {
}
