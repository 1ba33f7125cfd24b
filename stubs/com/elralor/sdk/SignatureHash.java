// Stand-in for Play services' certificate made from a package's signature bytes (a service library
// that can't be had here): equal to another SignatureHash of the same bytes. The known certificates
// (ProviderSpecs) carry no bytes here, so no package matches them.
package com.elralor.sdk;

import java.util.Arrays;

public final class SignatureHash extends SignatureSpec {
    public final byte[] bytes;

    public SignatureHash(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof SignatureHash && Arrays.equals(bytes, ((SignatureHash) obj).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
