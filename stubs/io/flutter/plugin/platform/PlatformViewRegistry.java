// Stand-in for the Flutter embedding's io.flutter.plugin.platform.PlatformViewRegistry: where a plug-in
// registers the factory of a platform-view type.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
