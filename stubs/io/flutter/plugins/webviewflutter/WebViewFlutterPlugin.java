// Stand-in for webview_flutter's plug-in class (the plug-in's own half, not served by any registry):
// sets up the host APIs' channels when the engine attaches it.
package io.flutter.plugins.webviewflutter;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class WebViewFlutterPlugin implements FlutterPlugin {
    public PigeonRegistrar registrar;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        // Unlike webview_flutter, no platform view factory is registered here; only the channels
        // are set up.
        registrar = new PigeonRegistrar(binding.getBinaryMessenger(), binding.getApplicationContext());
        PigeonApiWebView.setUpMessageHandlers(registrar, new PigeonApiWebView(registrar));
        PigeonApiWebSettings.setUpMessageHandlers(registrar, new PigeonApiWebSettings(registrar));
        PigeonApiWebStorage.setUpMessageHandlers(registrar, new PigeonApiWebStorage(registrar));
        PigeonApiWebViewClient.setUpMessageHandlers(registrar, new PigeonApiWebViewClient(registrar));
        PigeonApiFlutterAssetManager.setUpMessageHandlers(registrar, new PigeonApiFlutterAssetManager(registrar));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        PigeonApiWebView.setUpMessageHandlers(registrar, null);
        PigeonApiWebSettings.setUpMessageHandlers(registrar, null);
        PigeonApiWebStorage.setUpMessageHandlers(registrar, null);
        PigeonApiWebViewClient.setUpMessageHandlers(registrar, null);
        PigeonApiFlutterAssetManager.setUpMessageHandlers(registrar, null);
    }
}
