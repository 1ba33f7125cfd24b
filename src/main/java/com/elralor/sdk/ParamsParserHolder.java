package com.elralor.sdk;

import com.google.crypto.tink.util.Bytes;

/**
 * The parameters parser's entry for one key type: the type URL's bytes it answers for.
 */
public final class ParamsParserHolder {
   public final Bytes typeUrl;

   public ParamsParserHolder(Bytes typeUrl) {
      this.typeUrl = typeUrl;
   }
}
