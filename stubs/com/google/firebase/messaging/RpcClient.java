// Stand-in for Play services' cloud-messaging RPC (a service that can't be had here): this machine
// has no messaging service, so a request fails with SERVICE_NOT_AVAILABLE.
package com.google.firebase.messaging;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import java.io.IOException;

public class RpcClient {
    public final Context context;
    public final PackageMetadata metadata;

    public RpcClient(Context context) {
        this.context = context;
        this.metadata = new PackageMetadata(context);
    }

    public Task startRpc(Bundle bundle) {
        Task task = new Task();
        task.setException(new IOException("SERVICE_NOT_AVAILABLE"));
        return task;
    }
}
