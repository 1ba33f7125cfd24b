// Stand-in for Google Play services' task executors (not served by any registry): DEFAULT runs a
// continuation on the thread that completes the task.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor DEFAULT = Runnable::run;

    private TaskExecutors() {
    }
}
