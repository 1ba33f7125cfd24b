/*
 * Forwards each message from a Flutter basic message channel to one WebView API handler, chosen by
 * the route number fixed at construction. Routes 0 to 21 each map to their own companion method,
 * and any other route goes to a default one. Every handler gets the same API instance, message and
 * reply, so one class can serve many channels with one instance per route.
 */
package com.elralor.sdk;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.webviewflutter.PigeonApiWebView;

public final class WebViewMessageHandler implements BasicMessageChannel.MessageHandler {
   public final int route;
   public final PigeonApiWebView webViewApi;

   /**
    * The constructor takes the API first and the route second, the reverse of the field order.
    */
   public WebViewMessageHandler(final PigeonApiWebView webViewApi, final int route) {
      this.route = route;
      this.webViewApi = webViewApi;
   }

   @Override
   public final void onMessage(final Object message, final BasicMessageChannel.Reply reply) {
      PigeonApiWebView.Companion companion = (PigeonApiWebView.Companion)null;
      // The route never changes after construction, so a given instance always dispatches to the
      // same method.
      switch (this.route) {
         case 0:
            companion.c(this.webViewApi, message, reply);
            break;
         case 1:
            companion.t(this.webViewApi, message, reply);
            break;
         case 2:
            companion.d(this.webViewApi, message, reply);
            break;
         case 3:
            companion.l(this.webViewApi, message, reply);
            break;
         case 4:
            companion.f(this.webViewApi, message, reply);
            break;
         case 5:
            companion.j(this.webViewApi, message, reply);
            break;
         case 6:
            companion.e(this.webViewApi, message, reply);
            break;
         case 7:
            companion.v(this.webViewApi, message, reply);
            break;
         case 8:
            companion.q(this.webViewApi, message, reply);
            break;
         case 9:
            companion.h(this.webViewApi, message, reply);
            break;
         case 10:
            companion.k(this.webViewApi, message, reply);
            break;
         case 11:
            companion.m(this.webViewApi, message, reply);
            break;
         case 12:
            companion.b(this.webViewApi, message, reply);
            break;
         case 13:
            companion.g(this.webViewApi, message, reply);
            break;
         case 14:
            companion.u(this.webViewApi, message, reply);
            break;
         case 15:
            companion.w(this.webViewApi, message, reply);
            break;
         case 16:
            companion.x(this.webViewApi, message, reply);
            break;
         case 17:
            companion.o(this.webViewApi, message, reply);
            break;
         case 18:
            companion.r(this.webViewApi, message, reply);
            break;
         case 19:
            companion.p(this.webViewApi, message, reply);
            break;
         case 20:
            companion.a(this.webViewApi, message, reply);
            break;
         case 21:
            companion.n(this.webViewApi, message, reply);
            break;
         // Catches every route outside 0..21, including negative values.
         default:
            companion.i(this.webViewApi, message, reply);
      }

   }
}
