package com.elralor.sdk;

/**
 * A decoder whose work runs on its own thread (WorkerThread kind 3, "ExoPlayer:SimpleDecoder"):
 * decode() does one round and answers whether to go on.
 */
public interface DecoderLoop {
    boolean decode() throws InterruptedException;
}
