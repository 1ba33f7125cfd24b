package com.elralor.sdk;

/** One sample of a PPG device's data, as its device hands it to the session's processing handler. */
public final class PpgSample {
}
