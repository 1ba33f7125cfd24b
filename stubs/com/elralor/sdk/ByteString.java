// Stand-in for protobuf's ByteString factory, formerly named by a leftover short name (Wf): copyFrom
// copies a range of an array into a new byte string.
package com.elralor.sdk;

import java.util.Arrays;

public final class ByteString {
    private ByteString() {
    }

    public static ByteString2 copyFrom(byte[] bytes, int offset, int length) {
        return new LiteralByteString(Arrays.copyOfRange(bytes, offset, offset + length));
    }
}
