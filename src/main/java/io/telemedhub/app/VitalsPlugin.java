package io.telemedhub.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.elralor.sdk.EventReporter;
import com.elralor.sdk.FlutterViewFactory;
import com.elralor.sdk.SessionHandler;
import com.elralor.sdk.api.HealthMonitorException;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * The vitals channel that feeds SessionHandler: "io.telemedhub.app/vitals" takes the session calls,
 * and each session event goes to Dart on the event channel "io.telemedhub.app/vitals_events" as
 * {"event": name, "data": data}, on the main thread. A session that can't be made answers with its
 * error's category and code. The sessions' image stream is shown by the platform view
 * "io.telemedhub.app/vitals_view".
 */
public final class VitalsPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, EventReporter, EventChannel.StreamHandler {
    private final Handler main = new Handler(Looper.getMainLooper());
    final SessionHandler handler = new SessionHandler(this);
    private Context context;
    private EventChannel.EventSink sink;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        context = binding.getApplicationContext();
        new MethodChannel(binding.getBinaryMessenger(), "io.telemedhub.app/vitals").setMethodCallHandler(this);
        new EventChannel(binding.getBinaryMessenger(), "io.telemedhub.app/vitals_events").setStreamHandler(this);
        FlutterViewFactory.dataSource = handler;
        binding.getPlatformViewRegistry().registerViewFactory("io.telemedhub.app/vitals_view", FlutterViewFactory.INSTANCE);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        sink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        sink = null;
    }

    @Override
    public void report(Object data, String eventName) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", eventName);
        event.put("data", data);
        main.post(() -> {
            if (sink != null) {
                sink.success(event);
            }
        });
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            switch (call.method) {
                case "startFaceSession":
                    handler.startFaceSession(context, call.argument("licenseKey"), call.argument("productId"),
                            call.argument("orientation"), call.argument("sex"), number(call.argument("age")),
                            number(call.argument("weight")), number(call.argument("height")), call.argument("smokingStatus"),
                            call.argument("detectionAlwaysOn"), call.argument("strictMeasurementGuidance"),
                            call.argument("analytics"), call.argument("cameraLocation"), call.argument("options"));
                    break;
                case "startPolarSession":
                    handler.startPolarSession(context, call.argument("licenseKey"), call.argument("productId"),
                            call.argument("deviceId"), call.argument("sex"), number(call.argument("age")),
                            number(call.argument("weight")), number(call.argument("height")), call.argument("smokingStatus"),
                            call.argument("fallDetection"), call.argument("analytics"), call.argument("options"));
                    break;
                case "startDeviceScan":
                    Number duration = call.argument("duration");
                    handler.startDeviceScan(context, call.argument("scannerId"), duration == null ? null : duration.longValue());
                    break;
                case "startMeasurement":
                    handler.session.start(((Number) call.argument("duration")).longValue());
                    break;
                case "stopMeasurement":
                    handler.session.stop();
                    break;
                case "terminateSession":
                    handler.session.terminate();
                    break;
                default:
                    result.notImplemented();
                    return;
            }
            result.success(null);
        } catch (HealthMonitorException e) {
            result.error(e.getDomain(), String.valueOf(e.getErrorCode()), null);
        }
    }

    private static Double number(Object value) {
        return value == null ? null : ((Number) value).doubleValue();
    }
}
