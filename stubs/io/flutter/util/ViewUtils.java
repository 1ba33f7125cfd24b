// Stand-in for the Flutter embedding's view helpers (io.flutter.util.ViewUtils): the visitor a
// view-tree walk calls for each view.
package io.flutter.util;

import android.view.View;

public final class ViewUtils {
    public interface ViewVisitor {
        boolean run(View view);
    }

    private ViewUtils() {
    }
}
