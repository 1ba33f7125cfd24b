package com.elralor.sdk;

/** What a view binder (ViewBinder) is made with; its base keeps it. */
public class ViewBinderParams {
}
