package com.elralor.sdk;

import java.io.IOException;
import java.util.HashMap;

/**
 * Encodes a TypeRegistry message as its single field "messagingClientEventExtension".
 */
public final class TypeRegistryEncoder implements ValueEncoder {
    public static final TypeRegistryEncoder INSTANCE = new TypeRegistryEncoder();
    public static final EventField MESSAGING_CLIENT_EVENT_EXTENSION;

    static {
        HashMap map = MapUtils.newMap(ProtoField.class, new ProtoFieldImpl(1));
        MESSAGING_CLIENT_EVENT_EXTENSION = new EventField("messagingClientEventExtension", MapUtils.unmodifiable(map));
    }

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        TypeRegistry message = (TypeRegistry) obj;
        ((EncoderContext) context).add(MESSAGING_CLIENT_EVENT_EXTENSION, message.getMessagingEventExtension());
    }
}
