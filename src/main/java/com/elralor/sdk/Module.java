package com.elralor.sdk;

import android.content.Context;

/**
 * The component graph's context node (kind 4, ResourceExtractor.createComponent): the context the
 * graph is built for.
 */
public final class Module {
    public final int kind;
    public final Context context;

    public Module(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }
}
