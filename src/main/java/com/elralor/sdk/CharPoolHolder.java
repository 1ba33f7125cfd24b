package com.elralor.sdk;

/** The one shared pool of char buffers. */
public final class CharPoolHolder {
    public static final CharArrayPool pool = new CharArrayPool();
}
