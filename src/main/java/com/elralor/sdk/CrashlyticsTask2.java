/*
 * Runnable that defers a call into the Crashlytics plugin, passing it the plugin and a completion
 * source, so one class can queue either of two plugin operations.
 */
package com.elralor.sdk;

import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin;

public final class CrashlyticsTask2 implements Runnable {
  public final FlutterFirebaseCrashlyticsPlugin plugin;
  public final CompletionSource data;
  public final int kind;

  public CrashlyticsTask2(FlutterFirebaseCrashlyticsPlugin flutterFirebaseCrashlyticsPlugin, CompletionSource task, int kind) {
    this.kind = kind;
    this.plugin = flutterFirebaseCrashlyticsPlugin;
    this.data = task;
  }

  @Override // java.lang.Runnable
  public final void run() {
    // kind 0 calls g; any other value calls j.
    switch (this.kind) {
      case 0:
        FlutterFirebaseCrashlyticsPlugin.g(this.plugin, this.data);
        return;
      default:
        FlutterFirebaseCrashlyticsPlugin.j(this.plugin, this.data);
        return;
    }
  }
}
