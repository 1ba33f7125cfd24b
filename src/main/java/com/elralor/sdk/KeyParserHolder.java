package com.elralor.sdk;

import com.google.crypto.tink.util.Bytes;

/**
 * The key parser's entry for one key type: the type URL's bytes and the parser for its keys.
 */
public final class KeyParserHolder {
   public final Bytes typeUrl;
   public final KeyParser parser;

   public KeyParserHolder(Bytes typeUrl, KeyParser parser) {
      this.typeUrl = typeUrl;
      this.parser = parser;
   }
}
