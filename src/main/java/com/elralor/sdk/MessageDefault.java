package com.elralor.sdk;

/**
 * The default instance of a generated message type, which its schema info holds.
 */
public abstract class MessageDefault implements MessageBase {
}
