/*
 * A ViewBinderBase built from ViewBinderParams, with a shared DateFactory(28) as DEFAULT_CONFIG.
 */
package com.elralor.sdk;

public final class ViewBinder extends ViewBinderBase {
    public static final DateFactory DEFAULT_CONFIG = new DateFactory(28);

    public ViewBinder(ViewBinderParams params) {
        super(params);
    }
}
