package com.elralor.sdk;

import android.view.View;

/**
 * Loads a transition's data into the view it animates before its animator starts (TaskRunnable3,
 * type 7): the view carries the data as its tag.
 */
public final class ViewDataLoader {
    private ViewDataLoader() {
    }

    public static void load(View view, LoadAllDataAction data) {
        view.setTag(data);
    }
}
