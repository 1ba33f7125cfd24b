// Stand-in for the Flutter engine's DartExecutor, the messenger between the app and Dart. Dart itself
// can't be had here: what Dart would send is handed in through handleMessageFromDart, and what the app
// sends to Dart goes to the DartSide that the caller set (the start command or a test), with the codec
// each channel was opened with, so that Dart's side can read and write that channel's bytes.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, Object> codecs = new HashMap<>();
    private DartSide dartSide;

    /** Dart's end of every channel. */
    public interface DartSide {
        void onMessage(String channel, ByteBuffer message, BinaryReply reply);
    }

    /** Remembers the codec a channel on this messenger was opened with. */
    public static void noteCodec(BinaryMessenger messenger, String channel, Object codec) {
        if (messenger instanceof DartExecutor) {
            ((DartExecutor) messenger).codecs.put(channel, codec);
        }
    }

    /** The MessageCodec or MethodCodec a channel was opened with, or null. */
    public Object codecOf(String channel) {
        return codecs.get(channel);
    }

    public void setDartSide(DartSide dartSide) {
        this.dartSide = dartSide;
    }

    /** A message from Dart: the app's handler for the channel answers it; with none, the reply is empty. */
    public void handleMessageFromDart(String channel, ByteBuffer message, BinaryReply reply) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.onMessage(message, reply);
        }
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply callback) {
        BinaryReply reply = callback != null ? callback : answer -> { };
        if (dartSide == null) {
            reply.reply(null);
        } else {
            dartSide.onMessage(channel, message, reply);
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }
}
