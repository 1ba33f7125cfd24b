// Stand-in for Firebase's protobuf encoder (firebase-encoders-proto, not served by Maven Central):
// the message schemas it writes from are not here, so encoding fails with an IOException.
package com.google.firebase.encoders.proto;

import java.io.IOException;
import java.io.OutputStream;

public final class ProtobufEncoder {
    public static final ProtobufEncoder DEFAULT = new ProtobufEncoder();

    public void encode(Object message, OutputStream out) throws IOException {
        throw new IOException("No protobuf schema for " + message.getClass().getName());
    }
}
