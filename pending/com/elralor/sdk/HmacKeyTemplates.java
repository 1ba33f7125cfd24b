package com.elralor.sdk;

import java.security.GeneralSecurityException;

public abstract class HmacKeyTemplates {
    public static final KeyClassHolder hmacKeyParams;
    public static final ParamsParserHolder hmacKeyFormat;
    public static final KeyClassSerializer hmacKeyManager;
    public static final KeyParserHolder hmacKeyTemplate;

    /**
     * Maps by the proto enum's position, not its name: positions 2 and 3 give SHA384 and SHA256.
     * Reordering that enum changes the result. Position 0 and unlisted positions throw.
     */
    public static FoldingState parseHashType(HashTypeProto hmacHashType) throws GeneralSecurityException {
        int n = hmacHashType.ordinal();
        switch (n) {
            case 1: {
                return FoldingState.SHA1;
            }
            default: {
                throw new GeneralSecurityException("Unable to parse HashType: " + hmacHashType.getValue());
            }
            case 2: {
                return FoldingState.SHA384;
            }
            case 3: {
                return FoldingState.SHA256;
            }
            case 4: {
                return FoldingState.SHA512;
            }
            case 5: {
                return FoldingState.SHA224;
            }
        }
    }

    /**
     * Position 0 and anything above 4 throw, reporting the proto number.
     */
    public static ClosedState parseOutputPrefixType(PrefixTypeProto prefixType) throws GeneralSecurityException {
        switch (prefixType.ordinal()) {
            default: {
                throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber());
            }
            case 1: {
                return ClosedState.TINK;
            }
            case 2: {
                return ClosedState.LEGACY;
            }
            case 3: {
                return ClosedState.NO_PREFIX;
            }
            case 4: {
                return ClosedState.CRUNCHY;
            }
        }
    }

    static {
        // The Tink HMAC key type URL, shared by the format parser and the template below.
        final ByteSeq typeUrl = AsciiBytes.fromPrintable("type.googleapis.com/google.crypto.tink.HmacKey");
        hmacKeyParams = new KeyClassHolder(HmacParamsModel.class);
        hmacKeyFormat = new ParamsParserHolder(typeUrl);
        hmacKeyManager = new KeyClassSerializer(HmacKeyModel.class);
        final MultiModeHandler multiModeHandler = new MultiModeHandler(17);
        hmacKeyTemplate = new KeyParserHolder(typeUrl, multiModeHandler);
    }
}
