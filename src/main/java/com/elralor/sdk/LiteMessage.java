package com.elralor.sdk;

/**
 * A message a LiteBuilder works on: it can copy itself, so a built message stays as it was when the
 * builder is changed again.
 */
public interface LiteMessage {
    LiteMessage copy();
}
