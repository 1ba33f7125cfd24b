// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformViewsController: keeps the
// registered view factories and, on the engine's "flutter/platform_views" channel, makes the view Dart
// asks for ("create" with its id and view type, the factory's creation arguments as "params" bytes) and
// disposes of it ("dispose" with its id).
package io.flutter.plugin.platform;

import android.content.Context;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Map<Integer, PlatformView> views = new HashMap<>();

    private final PlatformViewRegistry registry = (viewTypeId, factory) -> {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    };

    public PlatformViewRegistry getRegistry() {
        return registry;
    }

    public void attach(Context context, BinaryMessenger messenger) {
        new MethodChannel(messenger, "flutter/platform_views").setMethodCallHandler((call, result) -> {
            if (call.method.equals("create")) {
                int id = ((Number) call.argument("id")).intValue();
                String viewType = call.argument("viewType");
                PlatformViewFactory factory = factories.get(viewType);
                if (factory == null) {
                    result.error("error", "Trying to create a platform view of unregistered type: " + viewType, null);
                    return;
                }
                byte[] params = call.argument("params");
                Object args = params == null ? null : factory.getCreateArgsCodec().decodeMessage(ByteBuffer.wrap(params));
                views.put(id, factory.create(context, id, args));
                result.success(null);
            } else if (call.method.equals("dispose")) {
                PlatformView view = views.remove(((Number) call.arguments).intValue());
                if (view != null) {
                    view.dispose();
                }
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }

    /** A step the embedding posts on the platform thread; nothing of it is modelled here. */
    public static void c(PlatformViewsController controller) {
    }
}
