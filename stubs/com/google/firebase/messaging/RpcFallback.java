// Stand-in for Play services' cloud-messaging RPC retry (a service that can't be had here): the
// first attempt's outcome is passed on as it is.
package com.google.firebase.messaging;

import android.os.Bundle;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class RpcFallback implements Continuation {
    public final RpcClient rpc;
    public final Bundle bundle;

    public RpcFallback(RpcClient rpc, Bundle bundle) {
        this.rpc = rpc;
        this.bundle = bundle;
    }

    @Override
    public Object then(Task task) {
        return task;
    }
}
