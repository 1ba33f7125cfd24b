package com.elralor.sdk.processing;

/**
 * The one message polled from the engine (a vital sign, an alert or other session data).
 */
public class CoreMessage {
}
