/*
 * Runnable that defers a call to one of two static methods on the Crashlytics plugin, handing over
 * the plugin, the params map and the completion source. caseId 0 calls e, and any other value
 * calls i.
 */
package com.elralor.sdk;

import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;

import java.util.Map;

public final class CrashlyticsTask implements Runnable {
    
    public final FlutterFirebaseCrashlyticsPlugin plugin;
    
    public final Map params;
    
    public final CompletionSource result;
    
    /**
     * Only 0 is special; every other value runs the default branch.
     */
    public final int caseId;
    
    public CrashlyticsTask(FlutterFirebaseCrashlyticsPlugin plugin,
            Map params,
            CompletionSource result,
            int caseId) {
        super();
        this.caseId = caseId;
        this.plugin = plugin;
        this.params = params;
        this.result = result;
    }
    
    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                    FlutterFirebaseCrashlyticsPlugin.e(plugin, params, result);
                return;
            default:
                    FlutterFirebaseCrashlyticsPlugin.i(plugin, params, result);
                return;
        }
    }
}
