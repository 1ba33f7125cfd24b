package com.elralor.sdk;

/**
 * A media source entry of the player, which a SourceHolder holds.
 */
public class SourceEntry {
}
