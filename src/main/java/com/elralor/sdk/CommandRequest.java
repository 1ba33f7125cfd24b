package com.elralor.sdk;

/** A request a CommandProcessor carries out; its processor reads what it needs from it. */
public interface CommandRequest {
}
