// Stand-in for webview_flutter's JavaScriptChannel (the plug-in's half that can't be had here): a
// named channel the page posts messages to; a (its posted step) hands a message to the channel's
// receiver on the platform thread.
package io.flutter.plugins.webviewflutter;

import java.util.function.Consumer;

public class JavaScriptChannel {
    public final String javaScriptChannelName;
    public final Consumer<String> receiver;

    public JavaScriptChannel(String javaScriptChannelName, Consumer<String> receiver) {
        this.javaScriptChannelName = javaScriptChannelName;
        this.receiver = receiver;
    }

    public static void a(JavaScriptChannel channel, String message) {
        channel.receiver.accept(message);
    }
}
