package com.elralor.sdk;

/** An AES-GCM key, as OhqAppDetector.buildKey makes it once its parameters and key material check out. */
public final class KeyInstance {
}
