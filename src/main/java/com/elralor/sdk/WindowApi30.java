/*
 * Static wrapper setting whether the window's decor fits system windows.
 */
package com.elralor.sdk;

import android.view.Window;

public abstract class WindowApi30 {
    public static void setDecorFitting(Window window, boolean decorFitting) {
        window.setDecorFitsSystemWindows(decorFitting);
    }
}
