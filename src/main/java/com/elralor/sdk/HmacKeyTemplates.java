/*
 * Maps Tink protobuf HMAC settings to HmacParameters values. Its static initializer builds the
 * parameter, format, key and template holders, all tied to the HmacKey type URL. Both parse
 * methods throw GeneralSecurityException for any value they do not map.
 */
package com.elralor.sdk;

import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.mac.HmacKey;
import com.google.crypto.tink.mac.HmacParameters;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.util.Bytes;

import java.security.GeneralSecurityException;

public abstract class HmacKeyTemplates {
    public static final KeyClassHolder hmacKeyParams;
    public static final ParamsParserHolder hmacKeyFormat;
    public static final KeyClassSerializer hmacKeyManager;
    public static final KeyParserHolder hmacKeyTemplate;

    public static HmacParameters.HashType parseHashType(HashType hmacHashType) throws GeneralSecurityException {
        // Maps by enum ordinal, not by proto number: ordinals 1 to 5 give SHA1, SHA384, SHA256,
        // SHA512 and SHA224. Ordinal 0 or any other ordinal throws, with the proto number in the
        // message.
        int n = hmacHashType.ordinal();
        switch (n) {
            case 1: {
                return HmacParameters.HashType.SHA1;
            }
            default: {
                throw new GeneralSecurityException("Unable to parse HashType: " + hmacHashType.getNumber());
            }
            case 2: {
                return HmacParameters.HashType.SHA384;
            }
            case 3: {
                return HmacParameters.HashType.SHA256;
            }
            case 4: {
                return HmacParameters.HashType.SHA512;
            }
            case 5: {
                return HmacParameters.HashType.SHA224;
            }
        }
    }

    public static HmacParameters.Variant parseOutputPrefixType(OutputPrefixType prefixType) throws GeneralSecurityException {
        // Same ordinal mapping for prefixes: 1 gives TINK, 2 LEGACY, 3 NO_PREFIX and 4 CRUNCHY;
        // any other ordinal throws.
        switch (prefixType.ordinal()) {
            default: {
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
            }
            case 1: {
                return HmacParameters.Variant.TINK;
            }
            case 2: {
                return HmacParameters.Variant.LEGACY;
            }
            case 3: {
                return HmacParameters.Variant.NO_PREFIX;
            }
            case 4: {
                return HmacParameters.Variant.CRUNCHY;
            }
        }
    }

    static {
        // One type URL, converted to bytes once, goes to both the format parser and the template
        // parser, so both refer to the same key type.
        final Bytes typeUrl = Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.HmacKey");
        hmacKeyParams = new KeyClassHolder(HmacParameters.class);
        hmacKeyFormat = new ParamsParserHolder(typeUrl);
        hmacKeyManager = new KeyClassSerializer(HmacKey.class);
        final MultiModeHandler multiModeHandler = new MultiModeHandler(17);
        hmacKeyTemplate = new KeyParserHolder(typeUrl, multiModeHandler);
    }
}
