// Stand-in for webview_flutter's proxy-API registrar and instance manager (the plug-in's own half, not
// served by any registry): holds the messenger and context, and the objects Dart refers to by identifier.
package io.flutter.plugins.webviewflutter;

import android.content.Context;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PigeonRegistrar {
    public static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";

    public final BinaryMessenger binaryMessenger;
    public final Context context;
    private final Map<Long, Object> instances = new HashMap<>();

    public PigeonRegistrar(BinaryMessenger binaryMessenger, Context context) {
        this.binaryMessenger = binaryMessenger;
        this.context = context;
    }

    public void addInstance(Object instance, long identifier) {
        instances.put(identifier, instance);
    }

    public Object getInstance(Object identifier) {
        Object instance = instances.get(((Number) identifier).longValue());
        if (instance == null) {
            throw new IllegalStateException("No instance with identifier " + identifier);
        }
        return instance;
    }

    public Long getIdentifier(Object instance) {
        for (Map.Entry<Long, Object> e : instances.entrySet()) {
            if (e.getValue() == instance) return e.getKey();
        }
        return null;
    }

    public void removeInstance(Object identifier) {
        instances.remove(((Number) identifier).longValue());
    }

    /** A channel of the given API and method, e.g. ("WebView", "loadUrl"). */
    public BasicMessageChannel<Object> channel(String api, String method) {
        return new BasicMessageChannel<>(binaryMessenger, PREFIX + api + "." + method, StandardMessageCodec.INSTANCE);
    }

    /** Runs one host call and replies as pigeon does: [result], or [code, message, details]. */
    public static void reply(BasicMessageChannel.Reply reply, Call call) {
        List<Object> wrapped = new ArrayList<>();
        try {
            wrapped.add(call.run());
        } catch (Throwable t) {
            wrapped.add(t.getClass().getSimpleName());
            wrapped.add(t.toString());
            wrapped.add("Cause: " + t.getCause());
        }
        reply.reply(wrapped);
    }

    public interface Call {
        Object run() throws Exception;
    }
}
