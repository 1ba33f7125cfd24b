package com.elralor.sdk;

import java.io.IOException;
import java.util.HashMap;

/**
 * Encodes a MessagingEventExtension as its single field "messagingClientEvent".
 */
public final class SecondaryEncoder implements ValueEncoder {
    public static final SecondaryEncoder INSTANCE = new SecondaryEncoder();
    public static final EventField MESSAGING_CLIENT_EVENT;

    static {
        HashMap map = MapUtils.newMap(ProtoField.class, new ProtoFieldImpl(1));
        MESSAGING_CLIENT_EVENT = new EventField("messagingClientEvent", MapUtils.unmodifiable(map));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        MessagingEventExtension extension = (MessagingEventExtension) obj;
        ((EncoderContext) context).add(MESSAGING_CLIENT_EVENT, extension.event);
    }
}
