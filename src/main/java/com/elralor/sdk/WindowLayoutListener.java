package com.elralor.sdk;

import androidx.window.extensions.layout.WindowLayoutInfo;

/**
 * Told each new layout of the window's display features.
 */
public interface WindowLayoutListener {
    void accept(WindowLayoutInfo info);
}
