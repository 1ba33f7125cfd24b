package com.elralor.sdk;

import java.util.HashMap;

/**
 * The location client's listeners (or pending callbacks or results) by their key; it is read and
 * cleared under its own lock.
 */
public final class ListenerMap extends HashMap<Object, Object> {
}
