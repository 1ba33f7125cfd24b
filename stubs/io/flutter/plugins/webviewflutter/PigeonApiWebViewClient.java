// Stand-in for webview_flutter's PigeonApiWebViewClient (the plug-in's own half, not served by any
// registry): makes android.webkit.WebViewClients whose callbacks are sent to Dart; Companion routes a message.
package io.flutter.plugins.webviewflutter;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elralor.sdk.WebViewMessageHandler2;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.List;

public class PigeonApiWebViewClient {
    /** Route number -> host call; the route is the one WebViewMessageHandler2 is built with. */
    public static final String[] METHODS = {"pigeon_defaultConstructor", "setSynchronousReturnValueForShouldOverrideUrlLoading"};

    public final PigeonRegistrar registrar;

    public PigeonApiWebViewClient(PigeonRegistrar registrar) {
        this.registrar = registrar;
    }

    public static void setUpMessageHandlers(PigeonRegistrar registrar, PigeonApiWebViewClient api) {
        for (int route = 0; route < METHODS.length; route++) {
            registrar.channel("WebViewClient", METHODS[route]).setMessageHandler(api == null ? null : new WebViewMessageHandler2(api, route));
        }
    }

    public void handle(int route, Object message, BasicMessageChannel.Reply reply) {
        final List<Object> args = (List<Object>) message;
        PigeonRegistrar.reply(reply, () -> {
            if (route == 0) {
                registrar.addInstance(new Client(), ((Number) args.get(0)).longValue());
            } else {
                ((Client) registrar.getInstance(args.get(0))).overrideUrlLoading = (Boolean) args.get(1);
            }
            return null;
        });
    }

    /** Sends one callback to Dart: [client id, web view id, arguments...]. */
    void send(String method, Client client, WebView view, Object... more) {
        Object[] all = new Object[2 + more.length];
        all[0] = registrar.getIdentifier(client);
        all[1] = registrar.getIdentifier(view);
        System.arraycopy(more, 0, all, 2, more.length);
        registrar.channel("WebViewClient", method).send(Arrays.asList(all));
    }

    /**
     * Only four callbacks reach Dart here; webview_flutter's client also forwards errors, HTTP
     * errors and the older string form of shouldOverrideUrlLoading.
     */
    public final class Client extends WebViewClient {
        public boolean overrideUrlLoading;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            send("onPageStarted", this, view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            send("onPageFinished", this, view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The request's URL is sent as a string, whereas webview_flutter passes the
            // WebResourceRequest itself as a registered instance.
            send("requestLoading", this, view, request.getUrl().toString());
            return overrideUrlLoading;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            send("doUpdateVisitedHistory", this, view, url, isReload);
        }
    }

    /** Routers reached through a typed null, as WebViewMessageHandler2 calls them. */
    public static final class Companion {
        public static void b(PigeonApiWebViewClient api, Object m, BasicMessageChannel.Reply r) { api.handle(0, m, r); }
        public static void a(PigeonApiWebViewClient api, Object m, BasicMessageChannel.Reply r) { api.handle(1, m, r); }
    }
}
