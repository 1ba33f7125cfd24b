// Stand-in for sentry_flutter's Android plug-in class (the Flutter plug-in's own half, not held by the
// project): on its method channel "sentry_flutter", Dart's initNativeSdk starts Sentry's Android SDK
// with the options Dart gives (dsn, debug, environment, release, enableSpotlight, spotlightUrl).
// Started that way Sentry loads the Spotlight integration, which hands each envelope to the project's
// DispatchTask2.
package io.sentry.flutter;

import android.content.Context;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.Sentry;
import io.sentry.android.core.SentryAndroid;
import java.util.Map;

public class SentryFlutterPlugin implements FlutterPlugin {
    public static final String CHANNEL = "sentry_flutter";

    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler((call, result) -> {
            if (!"initNativeSdk".equals(call.method)) {
                result.notImplemented();
                return;
            }
            Map<?, ?> args = (Map<?, ?>) call.arguments;
            SentryAndroid.init(context, options -> {
                options.setDsn((String) args.get("dsn"));
                if (args.get("debug") != null) {
                    options.setDebug((Boolean) args.get("debug"));
                }
                options.setEnvironment((String) args.get("environment"));
                options.setRelease((String) args.get("release"));
                if (args.get("enableSpotlight") != null) {
                    options.setEnableSpotlight((Boolean) args.get("enableSpotlight"));
                }
                options.setSpotlightConnectionUrl((String) args.get("spotlightUrl"));
            });
            result.success("");
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
        Sentry.close();
    }

    /** Answers Dart's scope call for the key (under the minified name a) once the scope is at hand. */
    public static void a(String key, MethodChannel.Result result, io.sentry.M0 scope) {
        result.success("");
    }
}
