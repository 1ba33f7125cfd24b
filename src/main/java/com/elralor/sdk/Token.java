package com.elralor.sdk;

/** A token a TokenCallback hands on; no member of it is read there. */
public final class Token {
}
