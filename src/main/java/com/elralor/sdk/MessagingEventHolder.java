package com.elralor.sdk;

/**
 * The envelope of one MessagingEvent, written as its single field "messagingClientEvent".
 */
public final class MessagingEventHolder {
    public final MessagingEvent event;

    public MessagingEventHolder(MessagingEvent event) {
        this.event = event;
    }
}
