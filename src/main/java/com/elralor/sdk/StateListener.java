package com.elralor.sdk;

/**
 * Told when the app moves between foreground and background (true: background).
 */
public interface StateListener {
    void updateAll(boolean state);
}
