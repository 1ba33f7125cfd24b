package com.elralor.sdk;

/**
 * The context a face session's builder (and the Polar factory, as its measurement callback) hands to its MeasurementSession with the engine driver
 * (DispatchContext is the encoders' name; the builder's is a plain object of its own). No file
 * reads a member of it.
 */
public final class SessionDispatchContext {
}
