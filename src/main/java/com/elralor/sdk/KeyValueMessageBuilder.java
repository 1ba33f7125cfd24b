/*
 * Builds KeyValueMessage values, handing the given default instance to MessageBuilder.
 */
package com.elralor.sdk;

/**
 * Builder of KeyValueMessage.
 */
public final class KeyValueMessageBuilder extends MessageBuilder {
    public KeyValueMessageBuilder(KeyValueMessage defaultInstance) {
        super(defaultInstance);
    }
}
