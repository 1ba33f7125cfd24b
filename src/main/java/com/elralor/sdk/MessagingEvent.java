package com.elralor.sdk;

/**
 * A messaging client event (what happened to one message), written by MessagingEventEncoder.
 */
public class MessagingEvent {
}
