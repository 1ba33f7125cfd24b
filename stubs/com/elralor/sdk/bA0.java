// Stand-in for Play services' Tasks under its leftover short name (Play services can't be had
// here): a task already complete with a result (c0), and a task that completes once every given
// task has (w0), failing with the first failure met.
package com.elralor.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class bA0 {
    private bA0() {
    }

    public static IH0 c0(Object result) {
        IH0 task = new IH0();
        task.setResult(result);
        return task;
    }

    public static IH0 w0(Collection<? extends IH0> tasks) {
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
