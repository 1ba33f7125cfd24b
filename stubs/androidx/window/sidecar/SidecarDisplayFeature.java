// Stand-in for the device's window sidecar (androidx.window.sidecar.SidecarDisplayFeature): that library
// comes with the device and no served package holds it. Only the member the files call: the feature's
// rectangle in window coordinates.
package androidx.window.sidecar;

import android.graphics.Rect;

public final class SidecarDisplayFeature {
    private Rect rect = new Rect();

    public Rect getRect() {
        return rect;
    }
}
