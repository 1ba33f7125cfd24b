package com.elralor.sdk;

import com.google.crypto.tink.InsecureSecretKeyAccess;
import com.google.crypto.tink.Key;
import com.google.crypto.tink.SecretKeyAccess;
import com.google.crypto.tink.internal.ProtoKeySerialization;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ByteString;

import java.security.GeneralSecurityException;

/**
 * A key parser chosen by kind. Kind 7 (AeadKeyTemplates' parser, the one kind a caller makes)
 * parses an AES-CTR-HMAC AEAD key with Tink's own parser, which Tink keeps private
 * (AesCtrHmacAeadProtoSerialization.parseKey), reached by name; the payload is the key's
 * serialization as Payload.invoke builds it.
 */
public final class ParserFunction implements KeyParser {
    public final int kind;

    public ParserFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Key parseKey(Payload payload) throws GeneralSecurityException {
        ProtoKeySerialization serialization = ProtoKeySerialization.create((String) payload.key,
                (ByteString) payload.name, (KeyData.KeyMaterialType) payload.tag,
                (OutputPrefixType) payload.title, (Integer) payload.requirementId);
        try {
            return (Key) LibraryMembers.callStatic("com.google.crypto.tink.aead.AesCtrHmacAeadProtoSerialization",
                    "parseKey", new Class<?>[] {ProtoKeySerialization.class, SecretKeyAccess.class},
                    serialization, InsecureSecretKeyAccess.get());
        } catch (IllegalStateException e) {
            // Tink's parser reports a bad key with a GeneralSecurityException, passed on as it is.
            if (e.getCause() instanceof GeneralSecurityException) {
                throw (GeneralSecurityException) e.getCause();
            }
            throw e;
        }
    }
}
