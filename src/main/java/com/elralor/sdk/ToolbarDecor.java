package com.elralor.sdk;

/**
 * The decor side of an action bar's toolbar: which parts (navigation, logo, title, custom view) it
 * shows.
 */
public interface ToolbarDecor {
    void setDisplayOptions(int options);
}
