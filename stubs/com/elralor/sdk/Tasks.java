// Stand-in for Play services' Tasks (short name bA0; Play services can't be had here): a task
// already complete with a result (forResult), and a task that completes once every given task has
// (whenAll), failing with the first failure met.
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Tasks {
    private Tasks() {
    }

    public static IH0 forResult(Object result) {
        IH0 task = new IH0();
        task.setResult(result);
        return task;
    }

    public static IH0 whenAll(Collection<? extends IH0> tasks) {
        IH0 all = new IH0();
        List<IH0> pending = new ArrayList<>(tasks);
        if (pending.isEmpty()) {
            all.setResult(null);
            return all;
        }
        int[] left = {pending.size()};
        for (IH0 task : pending) {
            task.addOnCompleteListener(Runnable::run, done -> {
                synchronized (left) {
                    if (--left[0] != 0) {
                        return;
                    }
                }
                Exception failure = null;
                for (IH0 each : pending) {
                    if (failure == null && each.getException() != null) {
                        failure = each.getException();
                    }
                }
                if (failure != null) {
                    all.setException(failure);
                } else {
                    all.setResult(null);
                }
            });
        }
        return all;
    }
}
