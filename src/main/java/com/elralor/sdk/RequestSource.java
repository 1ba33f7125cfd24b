package com.elralor.sdk;

/**
 * A representation of an adaptation set: one encoding of its media that a player can request.
 */
public class RequestSource {
}
