package com.elralor.sdk;

/** A buffer a sample is read into. */
public final class SampleBuffer {
}
