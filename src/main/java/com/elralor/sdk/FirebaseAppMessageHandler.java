/*
 * Bridges a Flutter BasicMessageChannel to a FirebaseAppHostApi. Each handler is bound at
 * construction to one selector value and the host API. It forwards every incoming message, with
 * its reply, to the static dispatcher that matches the selector.
 */
package com.elralor.sdk;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore;

public final class FirebaseAppMessageHandler implements BasicMessageChannel.MessageHandler {
  // Forwards a channel message to one of the host API's handlers, chosen by index.
  public final int access;
  public final GeneratedAndroidFirebaseCore.FirebaseAppHostApi firebaseAppHostApi;

  public FirebaseAppMessageHandler(GeneratedAndroidFirebaseCore.FirebaseAppHostApi api, int a) {
    access = a;
    this.firebaseAppHostApi = api;
  }

  @Override
  public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
    // Selector 0 goes to f and 1 goes to b. Any other value, including negatives, goes to c.
    switch (access) {
      case 0:
        GeneratedAndroidFirebaseCore.FirebaseAppHostApi.f(firebaseAppHostApi, message, reply);
        return;
      case 1:
        GeneratedAndroidFirebaseCore.FirebaseAppHostApi.b(firebaseAppHostApi, message, reply);
        return;
      default:
        GeneratedAndroidFirebaseCore.FirebaseAppHostApi.c(firebaseAppHostApi, message, reply);
    }
  }
}
