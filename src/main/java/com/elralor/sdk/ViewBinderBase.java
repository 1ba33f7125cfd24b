package com.elralor.sdk;

/** Base of the view binders: keeps the parameters a binder was made with. */
public abstract class ViewBinderBase {
    public final ViewBinderParams params;

    public ViewBinderBase(ViewBinderParams params) {
        this.params = params;
    }
}
