/*
 * Encodes Map.Entry values as separate key and value fields, with the behaviour chosen by kind.
 * Kind 1 casts the object to an entry and the second argument to an EncoderContext, then adds KEY
 * followed by VALUE. Every other kind throws EncodingException naming the object's class.
 */
package com.elralor.sdk;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ValueEncoder {
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object object, Object object2) throws IOException {
        switch (kind) {
            case 0:
                throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
            case 1: {
                // A non-entry object or a different context type fails here with
                // ClassCastException, not EncodingException.
                Map.Entry entry = (Map.Entry) object;
                EncoderContext context = (EncoderContext) object2;
                context.add(EncodingFields.KEY, entry.getKey());
                context.add(EncodingFields.VALUE, entry.getValue());
                return;
            }
            default:
                throw new EncodingException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
        }
    }
}
