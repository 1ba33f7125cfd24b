package com.elralor.sdk;

/**
 * The UTC timing element of a manifest: how a live stream's clock is synchronised.
 */
public class UtcTimingSpec {
}
