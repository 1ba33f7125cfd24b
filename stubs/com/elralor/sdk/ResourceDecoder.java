// Stand-in for the AppGallery Connect resource reader's decryptor (its encrypted "agc_" resource
// values): the decryption is not reproduced here, so decode decodes nothing and refuses.
package com.elralor.sdk;

import android.content.Context;

public final class ResourceDecoder {
    public final Context context;
    public final String name;

    public ResourceDecoder(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public String decode(String key) {
        throw new UnsupportedOperationException("AppGallery Connect resource decryption is not available");
    }
}
