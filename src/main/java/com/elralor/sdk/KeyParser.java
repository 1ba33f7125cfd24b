package com.elralor.sdk;

import com.google.crypto.tink.Key;

import java.security.GeneralSecurityException;

/**
 * Parses a Tink key from its serialized form (a Payload built by Payload.invoke: type URL in key,
 * key bytes in name, output prefix type in title, id requirement in requirementId).
 */
public interface KeyParser {
    Key parseKey(Payload serialization) throws GeneralSecurityException;
}
