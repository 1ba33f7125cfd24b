package com.elralor.sdk;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Continuations on Play services tasks, chosen by kind; kind 26 reads the messaging answer a
 * Payload's chainResult waits on: its registration id, or the request's failure.
 */
public final class TaskCallbacks implements Continuation {
    public final int kind;
    public final Object target;

    public TaskCallbacks(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object then(Task task) throws Exception {
        if (task.getException() != null) {
            throw task.getException();
        }
        return ((Bundle) task.getResult()).getString("registration_id");
    }
}
