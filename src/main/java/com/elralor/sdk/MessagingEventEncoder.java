/*
 * A singleton encoder that writes a holder's messaging event as one field named
 * messagingClientEvent, tagged with a ProtoField built from 1.
 */
package com.elralor.sdk;

import java.io.IOException;
import java.util.HashMap;

public final class MessagingEventEncoder implements ValueEncoder {
    public static final MessagingEventEncoder INSTANCE = new MessagingEventEncoder();
    public static final EventField MESSAGING_CLIENT_EVENT;

    static {
        // The field's annotation map is built once, in the static initializer, and wrapped so it
        // cannot be changed.
        HashMap map = MapUtils.newMap(ProtoField.class, new ProtoFieldImpl(1));
        MESSAGING_CLIENT_EVENT = new EventField("messagingClientEvent", MapUtils.unmodifiable(map));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // An argument that is not a MessagingEventHolder throws ClassCastException.
        MessagingEventHolder holder = (MessagingEventHolder) obj;
        EncoderContext encoderContext = (EncoderContext) context;
        MessagingEvent event = holder.event;
        encoderContext.add(MESSAGING_CLIENT_EVENT, event);
    }
}
