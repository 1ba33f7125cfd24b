// Stand-in for Play services' messenger answer handling (a service that can't be had here):
// UNWRAP_BUNDLE gives the answer's bundle, or rethrows its failure.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class RpcCallbacks {
    public static final Continuation UNWRAP_BUNDLE = task -> {
        if (task.getException() != null) {
            throw task.getException();
        }
        return task.getResult();
    };

    private RpcCallbacks() {
    }
}
