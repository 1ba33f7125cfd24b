package com.elralor.sdk;

import java.lang.reflect.Field;

/**
 * View helpers' shared state: a reflected field cached once found (ViewStateApplier reads it
 * before checking whether a view is attached to its window).
 */
public final class ViewHelper {
    public static Field cachedField;

    private ViewHelper() {
    }
}
