package com.elralor.sdk;

/**
 * The extension a TypeRegistry message carries: its messaging event, written by SecondaryEncoder.
 */
public final class MessagingEventExtension {
    public final MessagingEvent event;

    public MessagingEventExtension(MessagingEvent event) {
        this.event = event;
    }
}
