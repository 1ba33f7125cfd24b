/*
 * A Flutter platform-view factory that creates a new ImageTextureView for every request and
 * records it in lastView, so lastView always holds the newest view. The view receives the shared
 * SessionCallbacks only if dataSource was set before create ran. Both static fields are shared by
 * every factory instance.
 */
package com.elralor.sdk;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public final class FlutterViewFactory extends PlatformViewFactory {

    public static final FlutterViewFactory INSTANCE = new FlutterViewFactory(StandardMessageCodec.INSTANCE);

    public static ImageTextureView lastView;

    public static SessionCallbacks dataSource;

    public FlutterViewFactory(MessageCodec messageCodec) {
        super(messageCodec);
    }

    @Override
    public final PlatformView create(Context context, int viewId, Object args) {
        ImageTextureView vitalSignView = new ImageTextureView(context);
        lastView = vitalSignView;
        SessionCallbacks sessionFacade = dataSource;
        if (sessionFacade != null) {
            vitalSignView.setDataSource(sessionFacade);
        }
        return vitalSignView;
    }
}
