// Stand-in for firebase_core's plug-in registry (the Flutter plug-in's own half, not held by the
// project): the Firebase plug-ins registered with it, asked for their constants or told of a
// re-initialization.
package io.flutter.plugins.firebase.core;

import com.elralor.sdk.CompletionSource;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Map;

public class FlutterFirebasePluginRegistry {
    public static final Map<String, Object> registeredPlugins = new HashMap<>();

    /** Re-initialization: nothing registered keeps state here, so it completes at once. */
    public static void a(CompletionSource source) {
        source.setResult(null);
    }

    /** The constants of each registered plug-in for app, by channel name. */
    public static void b(FirebaseApp app, CompletionSource source) {
        Map<String, Object> constants = new HashMap<>();
        for (String channel : registeredPlugins.keySet()) {
            constants.put(channel, new HashMap<String, Object>());
        }
        source.setResult(constants);
    }
}
