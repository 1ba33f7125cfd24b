// Stand-in for the Flutter embedding's MethodCodec: method calls and their result envelopes as bytes.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encodeMethodCall(MethodCall call);

    MethodCall decodeMethodCall(ByteBuffer call);

    ByteBuffer encodeSuccessEnvelope(Object result);

    ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

    /** The result an envelope holds; an error envelope is thrown as a FlutterException. */
    Object decodeEnvelope(ByteBuffer envelope);
}
