package com.elralor.sdk.processing;

/**
 * The signal-to-noise data the engine reports while processing.
 */
public class SNRData {
}
