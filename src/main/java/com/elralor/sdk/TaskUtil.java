package com.elralor.sdk;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * Blocking waits on a CompletionSource.
 */
public final class TaskUtil {
    private TaskUtil() {
    }

    /** Waits until source completes; answers its result or throws its exception. */
    public static Object waitFor(CompletionSource source) throws ExecutionException, InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        source.addListener(latch::countDown);
        latch.await();
        if (source.getException() != null) {
            throw new ExecutionException(source.getException());
        }
        return source.getResult();
    }
}
