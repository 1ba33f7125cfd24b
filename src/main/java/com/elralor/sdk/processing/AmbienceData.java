package com.elralor.sdk.processing;

/**
 * The ambience (surrounding light) data the engine reports during a session.
 */
public class AmbienceData {
}
