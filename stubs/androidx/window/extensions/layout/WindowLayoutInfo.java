// Stand-in for the device's window extensions (androidx.window.extensions.layout.WindowLayoutInfo): that
// library comes with the device and no served package holds it. The files only pass it on, so it has no
// members.
package androidx.window.extensions.layout;

public final class WindowLayoutInfo {
}
