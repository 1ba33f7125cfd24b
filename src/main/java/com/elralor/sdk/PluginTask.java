/*
 * Runnable that defers a static call on the Firebase core plugin, passing the plugin and the
 * completion source. Kind 0 runs FlutterFirebaseCorePlugin.l; every other kind runs m.
 */
package com.elralor.sdk;

import io.flutter.plugins.firebase.core.FlutterFirebaseCorePlugin;

public final class PluginTask implements Runnable {
	public final int kind;
	public final FlutterFirebaseCorePlugin plugin;
	public final CompletionSource argument;

	public PluginTask(FlutterFirebaseCorePlugin plugin, CompletionSource argument, int kind) {
		this.kind = kind;
		this.plugin = plugin;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				FlutterFirebaseCorePlugin.l(plugin, argument);
				break;
			}
			// Any nonzero kind, including negative values, ends up here.
			default: {
				FlutterFirebaseCorePlugin.m(plugin, argument);
			}
		}
	}
}
