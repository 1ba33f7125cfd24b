/*
 * Defers one of two Flutter calls so it can run later as a Runnable. The constructor used sets the
 * type, and run passes the stored target, argument, time and event to a static method of the
 * matching class.
 */
package com.elralor.sdk;

import android.view.KeyEvent;

import io.flutter.embedding.android.KeyEmbedderResponder;
import io.flutter.embedding.android.KeyboardMap;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundExecutor;

/**
 * Runnable interface 클래스
 */
public final class RunnableDispatcher implements Runnable {
    /**
     * 0 comes from the Firebase messaging executor constructor and 1 from the key responder one;
     * run treats every value other than 0 as the key case.
     */
    public final int type;
    public final Object target;
    public final Object argument;
    public final long time;
    public final Object event;

    public RunnableDispatcher(KeyEmbedderResponder target, KeyboardMap.KeyPair argument, long time, KeyEvent event) {
        this.type = 1;
        this.target = target;
        this.argument = argument;
        this.time = time;
        this.event = event;
    }

    /**
     * Takes event before time, the reverse of the key constructor's parameter order; both
     * constructors store them in the same fields.
     */
    public RunnableDispatcher(FlutterFirebaseMessagingBackgroundExecutor target, FlutterLoader argument, FlutterShellArgs event, long time) {
        this.type = 0;
        this.target = target;
        this.argument = argument;
        this.event = event;
        this.time = time;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                FlutterFirebaseMessagingBackgroundExecutor.a((FlutterFirebaseMessagingBackgroundExecutor) this.target,
                        (FlutterLoader) this.argument, (FlutterShellArgs) this.event, this.time);
                return;
            default:
                KeyEmbedderResponder.b((KeyEmbedderResponder) this.target, (KeyboardMap.KeyPair) this.argument, this.time, (KeyEvent) this.event);
                return;
        }
    }
}
