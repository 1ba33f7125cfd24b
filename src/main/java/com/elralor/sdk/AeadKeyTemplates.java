/*
 * Maps protobuf hash-type enum values onto the hash types of the AES-CTR-HMAC AEAD parameters, and
 * at class load builds four shared static holders around the AES-CTR-HMAC AEAD key type URL and
 * its parameter and key classes.
 */
package com.elralor.sdk;

import com.google.crypto.tink.aead.AesCtrHmacAeadKey;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters;
import com.google.crypto.tink.aead.AesCtrHmacAeadParameters.HashType;
import com.google.crypto.tink.internal.Util;
import com.google.crypto.tink.util.Bytes;

import java.security.GeneralSecurityException;

public abstract class AeadKeyTemplates {
   public static final KeyParserHolder aeadKeyTemplate;
   public static final ParamsParserHolder typeUrlHolder;
   public static final KeyClassHolder aeadKeyType;
   public static final KeyClassSerializer hmacKeyType;

   /**
    * Selects by the constant's ordinal, not its protocol number; ordinal 0 and any ordinal above 5
    * reach the default, which throws and puts the protocol number in the message. For example, the
    * constant at ordinal 4 yields SHA512.
    */
   public static HashType convertHashType(com.google.crypto.tink.proto.HashType hash) throws GeneralSecurityException {
      switch (hash.ordinal()) {
         case 1:
            return HashType.SHA1;
         case 2:
            return HashType.SHA384;
         case 3:
            return HashType.SHA256;
         case 4:
            return HashType.SHA512;
         case 5:
            return HashType.SHA224;
         default:
            throw new GeneralSecurityException("Unable to parse HashType: " + hash.getNumber());
      }
   }

   static {
      // Built once and passed to both typeUrlHolder and aeadKeyTemplate, so the two hold the same
      // Bytes instance.
      Bytes typeUrl = Util.toBytesFromPrintableAscii("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey");
      aeadKeyType = new KeyClassHolder(AesCtrHmacAeadParameters.class);
      typeUrlHolder = new ParamsParserHolder(typeUrl);
      hmacKeyType = new KeyClassSerializer(AesCtrHmacAeadKey.class);
      ParserFunction parser = new ParserFunction(7);
      aeadKeyTemplate = new KeyParserHolder(typeUrl, parser);
   }
}
