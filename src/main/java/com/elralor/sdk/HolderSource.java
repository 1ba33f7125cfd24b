package com.elralor.sdk;

/**
 * Gives the message it holds.
 */
public interface HolderSource {
    HeldMessage getMessage();
}
