// Stand-in for protobuf's ByteString factory, named by a leftover short name: f copies a range of an
// array into a new byte string.
package com.elralor.sdk;

import java.util.Arrays;

public final class Wf {
    private Wf() {
    }

    public static ByteString2 f(byte[] bytes, int offset, int length) {
        return new LiteralByteString(Arrays.copyOfRange(bytes, offset, offset + length));
    }
}
