package com.elralor.sdk;

import android.view.View;

/**
 * The view helper for Android 11 (API 30) and up; EventBuffer is the one for older platforms.
 */
public final class ViewHelperApi30 {
    public final View view;

    public ViewHelperApi30(View view) {
        this.view = view;
    }
}
