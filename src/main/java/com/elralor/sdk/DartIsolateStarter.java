package com.elralor.sdk;

import me.carda.awesome_notifications.DartBackgroundExecutor;

/**
 * What runs once Flutter's loader has finished initializing for awesome_notifications' background
 * isolate (TaskRunnable3, type 1): the task's target, the DartBackgroundExecutor, starts its Dart
 * callback on the background engine.
 */
public final class DartIsolateStarter implements Runnable {
    public final TaskRunnable3 task;

    public DartIsolateStarter(TaskRunnable3 task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((DartBackgroundExecutor) task.target).startDartCallback();
    }
}
