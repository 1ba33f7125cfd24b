package com.elralor.sdk;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads named name. Kind 0 runs each task at background priority (the emoji loader);
 * any other kind leaves the priority alone (the media loader).
 */
public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final int kind;

    public NamedThreadFactory(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        if (kind == 0) {
            return new Thread(() -> {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }, name);
        }
        return new Thread(runnable, name);
    }
}
