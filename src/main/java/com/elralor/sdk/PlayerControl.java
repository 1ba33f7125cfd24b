package com.elralor.sdk;

/** Passes a renderer's events on to delegate (a PlayerHolder). */
public final class PlayerControl {
    public final Object delegate;

    public PlayerControl(Object delegate) {
        this.delegate = delegate;
    }
}
