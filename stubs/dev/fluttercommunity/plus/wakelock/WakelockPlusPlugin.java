// Stand-in for wakelock_plus's plug-in class (the plug-in's own half, not served by any registry): the
// host side of its pigeon API on the activity window's keep-screen-on flag, set up through the
// project's WakelockApiSetup.
package dev.fluttercommunity.plus.wakelock;

import android.app.Activity;
import android.view.WindowManager;

import com.elralor.sdk.WakelockPlusApi;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

import unnamed.IsEnabledMessage;
import unnamed.ToggleMessage;
import unnamed.WakelockApiSetup;

/**
 * Sets and reads the activity window's keep-screen-on flag for Dart; its activity comes only from
 * the constructor, unlike the real plug-in, which is ActivityAware and receives it on activity
 * attach.
 */
public class WakelockPlusPlugin implements FlutterPlugin, WakelockPlusApi {
    public Activity activity;

    public WakelockPlusPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        WakelockApiSetup.setUp(WakelockApiSetup.INSTANCE, binding.getBinaryMessenger(), this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        WakelockApiSetup.setUp(WakelockApiSetup.INSTANCE, binding.getBinaryMessenger(), null);
    }

    @Override
    public void toggle(ToggleMessage msg) {
        if (activity == null) {
            throw new IllegalStateException("wakelock needs a foreground activity");
        }
        if (Boolean.TRUE.equals(msg.enabled)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public IsEnabledMessage isEnabled() {
        if (activity == null) {
            throw new IllegalStateException("wakelock needs a foreground activity");
        }
        int flags = activity.getWindow().getAttributes().flags;
        return new IsEnabledMessage((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }
}
