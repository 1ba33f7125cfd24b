/*
 * Flutter listener that passes each non-null new Intent to an IntentHandler, together with the
 * package name of the calling activity, or null when Android reports no caller.
 */
package com.elralor.sdk;

import android.content.ComponentName;
import android.content.Intent;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.PluginRegistry;

public final class NewIntentForwarder implements PluginRegistry.NewIntentListener {
    public final ActivityPluginBinding binding;
    public final IntentHandler handler;
    public final int variant;

    public NewIntentForwarder(IntentHandler handler, ActivityPluginBinding binding, int variant) {
        this.variant = variant;
        this.handler = handler;
        this.binding = binding;
    }

    @Override
    public final boolean onNewIntent(Intent intent) {
        // Both variant branches run the same code, so the variant value does not change behavior.
        switch (this.variant) {
            case 0:
                if (intent != null) {
                    // getCallingActivity is non-null only when the activity was started for a
                    // result. Otherwise the handler receives null as the package.
                    ComponentName componentNameCallingActivity = this.binding.getActivity().getCallingActivity();
                    this.handler.handleIntent(intent, componentNameCallingActivity != null ? componentNameCallingActivity.getPackageName() : null);
                    break;
                }
                break;
            default:
                if (intent != null) {
                    ComponentName componentNameCallingActivity2 = this.binding.getActivity().getCallingActivity();
                    this.handler.handleIntent(intent, componentNameCallingActivity2 != null ? componentNameCallingActivity2.getPackageName() : null);
                    break;
                }
                break;
        }
        // Returning false reports the intent as not consumed, so Flutter keeps offering it to
        // other registered listeners.
        return false;
    }
}
