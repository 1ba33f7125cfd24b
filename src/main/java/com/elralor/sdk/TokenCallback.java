package com.elralor.sdk;

/** Waits for a token, which it hands on to its target. */
public class TokenCallback {
    public final Object target;

    public TokenCallback(Object target) {
        this.target = target;
    }
}
