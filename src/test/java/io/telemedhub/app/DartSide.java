/*
 * Stands in for the Dart side of the Flutter engine. It installs a handler on the executor for
 * messages the app sends toward Dart, and call() sends a message from Dart. Both directions look
 * up the channel's codec on the executor and swap standard codecs for one that reads tagged
 * values. They render every value with text(), which quotes strings and sorts map keys, so
 * transcripts compare as plain strings. Each call appends a '>' line and a '<' reply line, and
 * each message to Dart appends a '<<' line.
 */
package io.telemedhub.app;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.shadows.ShadowLooper;

/**
 * Plays Dart's part against the running app: sends a call through its channel's codec and records, as
 * text, each reply and each message the app sends back to Dart. Channels of the standard encoding are
 * spoken the way Dart speaks them: a value of a channel's own type (tag 128 and up) is written in JSON as
 * {"@type": tag, "value": fields} and shown as @tag fields.
 */
public final class DartSide {
    /**
     * Five seconds, in nanoseconds, that call() keeps idling the main looper while it waits for a
     * reply that comes late.
     */
    private static final long REPLY_WAIT_NANOS = 5_000_000_000L;
    private final DartExecutor dart;
    /**
     * Lines in arrival order: '> ' for each call, '< ' for its reply and '<< ' for each message to
     * Dart. Tests match them as exact strings or by index.
     */
    public final List<String> transcript = new ArrayList<>();

    public DartSide(MainActivity activity) {
        dart = activity.getFlutterEngine().getDartExecutor();
        // Every message to Dart is recorded and then answered with a null reply.
        dart.setDartSide((channel, message, reply) -> {
            transcript.add("<< " + channel + " " + decodeToDart(channel, message));
            reply.reply(null);
        });
    }

    /**
     * One line of a calls file: a channel name, then for a method channel the method name, then the
     * arguments or message as JSON (none for null). Returns the reply as text.
     */
    public String call(String line) {
        // Splits once on whitespace into the channel name and the rest. For 'chan m {...}', rest
        // is 'm {...}'.
        String[] parts = line.trim().split("\\s+", 2);
        String channel = parts[0];
        String rest = parts.length > 1 ? parts[1].trim() : "";
        // If the codec found is neither kind, for instance null, both instanceof tests fail and
        // the call is reported as 'no channel'.
        Object codec = dartCodec(dart.codecOf(channel));
        ByteBuffer message;
        if (codec instanceof MethodCodec) {
            // Method channels take the method name as the next word, then optional JSON arguments;
            // without them the call carries null arguments.
            String[] methodAndArgs = rest.split("\\s+", 2);
            Object args = methodAndArgs.length > 1 ? fromJson(methodAndArgs[1]) : null;
            message = ((MethodCodec) codec).encodeMethodCall(new MethodCall(methodAndArgs[0], args));
        } else if (codec instanceof MessageCodec) {
            @SuppressWarnings("unchecked")
            MessageCodec<Object> messageCodec = (MessageCodec<Object>) codec;
            // An empty rest sends a null message, because fromJson would reject empty text.
            message = messageCodec.encodeMessage(rest.isEmpty() ? null : fromJson(rest));
        } else {
            transcript.add("> " + line.trim());
            transcript.add("< no channel " + channel);
            return "no channel " + channel;
        }
        transcript.add("> " + line.trim());
        // A one-element array so the reply lambda can store into it; null means no reply has
        // arrived yet.
        String[] answer = {null};
        dart.handleMessageFromDart(channel, message, reply -> answer[0] = decodeReply(codec, reply));
        // Runs work queued on the main looper, so a handler that replies by posting there answers
        // now.
        ShadowLooper.idleMainLooper();
        // A job that finishes on another thread (a service's executor) answers on the main thread
        // later: wait for it a while.
        for (long deadline = System.nanoTime() + REPLY_WAIT_NANOS; answer[0] == null && System.nanoTime() < deadline; ) {
            try {
                // Polls every 2 ms and idles the looper each time, until a reply is stored or the
                // deadline passes.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and stops waiting, so the call reports 'no reply'.
                Thread.currentThread().interrupt();
                break;
            }
            ShadowLooper.idleMainLooper();
        }
        // 'no reply' covers both no answer at all and an answer that comes after the five seconds.
        if (answer[0] == null) {
            answer[0] = "no reply";
        }
        transcript.add("< " + answer[0]);
        return answer[0];
    }

    /**
     * A null buffer is 'empty'. A method codec's envelope gives 'success value', or 'error code
     * message details' when it decodes to a FlutterException. Any other codec decodes the bare
     * message. Events on method channels also come through here.
     */
    private static String decodeReply(Object codec, ByteBuffer reply) {
        if (reply == null) {
            return "empty";
        }
        if (codec instanceof MethodCodec) {
            try {
                return "success " + text(((MethodCodec) codec).decodeEnvelope(reply));
            } catch (FlutterException e) {
                return "error " + e.code + " " + e.getMessage() + " " + text(e.details);
            }
        }
        return text(((MessageCodec<?>) codec).decodeMessage(reply));
    }

    /**
     * A null message is 'end'. On a method channel it first tries to read a method call; if that
     * throws, it reads the message as an envelope marked 'event'. A channel with no codec shows
     * only its byte count.
     */
    private String decodeToDart(String channel, ByteBuffer message) {
        Object codec = dartCodec(dart.codecOf(channel));
        if (message == null) {
            return "end";
        }
        if (codec instanceof MethodCodec) {
            try {
                // duplicate() has its own position, so a decode that fails partway leaves the
                // message unread for the envelope decode.
                MethodCall call = ((MethodCodec) codec).decodeMethodCall(message.duplicate());
                return call.method + " " + text(call.arguments);
            } catch (RuntimeException notACall) {
                return "event " + decodeReply(codec, message);
            }
        }
        return codec == null ? message.remaining() + " bytes" : decodeReply(codec, message);
    }

    /** A value of a channel's own type, as Dart's side of a pigeon codec writes and reads it. */
    static final class Tagged {
        final int tag;
        final Object value;

        Tagged(int tag, Object value) {
            this.tag = tag;
            this.value = value;
        }
    }

    /** The standard encoding with tagged values, as Dart's side of the app's channels has it. */
    static final class DartCodec extends StandardMessageCodec {
        @Override
        protected void writeValue(ByteArrayOutputStream stream, Object value) {
            // A tagged value is written as its tag byte followed by its fields in the standard
            // encoding. write(int) keeps only the low byte, so the tag must fit 0 to 255.
            if (value instanceof Tagged) {
                stream.write(((Tagged) value).tag);
                writeValue(stream, ((Tagged) value).value);
            } else {
                super.writeValue(stream, value);
            }
        }

        @Override
        protected Object readValueOfType(byte type, ByteBuffer buffer) {
            // Java bytes are signed: 129 arrives as -127 and masking makes it 129 again. Types 128
            // and above read one value as the tagged fields; the rest go to the standard reader.
            int tag = type & 0xff;
            return tag >= 128 ? new Tagged(tag, readValue(buffer)) : super.readValueOfType(type, buffer);
        }
    }

    /**
     * instanceof also matches subclasses, so the app's own codecs built on the standard ones are
     * replaced too. Their channel-specific types then decode as Tagged; any other codec is used as
     * found.
     */
    private static Object dartCodec(Object codec) {
        if (codec instanceof StandardMessageCodec) {
            return new DartCodec();
        }
        if (codec instanceof StandardMethodCodec) {
            return new StandardMethodCodec(new DartCodec());
        }
        return codec;
    }

    /**
     * Parses one JSON value and converts it with plain(); a parse failure becomes an
     * IllegalArgumentException that quotes the text.
     */
    static Object fromJson(String json) {
        try {
            return plain(new JSONTokener(json).nextValue());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException("not JSON: " + json, e);
        }
    }

    private static Object plain(Object value) throws org.json.JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            if (object.has("@type")) {
                return new Tagged(object.getInt("@type"), plain(object.opt("value")));
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    static String text(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        if (value instanceof Tagged) {
            return "@" + ((Tagged) value).tag + " " + text(((Tagged) value).value);
        }
        if (value instanceof Map) {
            StringBuilder out = new StringBuilder("{");
            for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) value).entrySet()) {
                // Past the opening brace the length exceeds 1, so a separator goes before every
                // entry but the first.
                out.append(out.length() > 1 ? ", " : "").append(text(entry.getKey())).append(": ")
                        .append(text(entry.getValue()));
            }
            return out.append('}').toString();
        }
        // Arrays of any component type, primitive ones included, are copied into a list through
        // reflection by arrayList.
        if (value instanceof List || value.getClass().isArray()) {
            List<?> list = value instanceof List ? (List<?>) value : arrayList(value);
            StringBuilder out = new StringBuilder("[");
            for (Object item : list) {
                out.append(out.length() > 1 ? ", " : "").append(text(item));
            }
            return out.append(']').toString();
        }
        return String.valueOf(value);
    }

    private static List<Object> arrayList(Object array) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < Array.getLength(array); i++) {
            list.add(Array.get(array, i));
        }
        return list;
    }
}
