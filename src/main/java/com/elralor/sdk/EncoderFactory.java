package com.elralor.sdk;

/**
 * Makes the encoder (a CameraDevice2 in its transport role) for a named stream of events written in
 * one of the factory's encodings, each event turned into its payload by the given mapper.
 */
public interface EncoderFactory {
    CameraDevice2 createEncoder(String name, Encoding encoding, ValueMapper valueMapper);
}
