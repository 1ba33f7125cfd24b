package com.elralor.sdk;

import android.view.View;

/**
 * The view helper for platforms before Android 11 (API 30); ViewHelperApi30 is the one from there on.
 */
public final class EventBuffer {
    public final View view;

    public EventBuffer(View view) {
        this.view = view;
    }
}
