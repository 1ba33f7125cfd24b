/*
 * Its static initializer calls NativeLoader.ensureLoaded when the class first initializes.
 */
package com.elralor.sdk;

public final class NativeBootstrap implements Bootstrappable{
    static{
        NativeLoader.ensureLoaded();
    }
}
