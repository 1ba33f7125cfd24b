package com.elralor.sdk;

/**
 * Told when a view transition starts, ends, is cancelled, paused or resumed.
 */
public interface ViewTransitionListener {
    void onStart(ViewTransition transition);

    void onEnd(ViewTransition transition);

    void onCancel(ViewTransition transition);

    void onPause();

    void onResume();
}
