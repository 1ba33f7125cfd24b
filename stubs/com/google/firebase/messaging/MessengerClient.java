// Stand-in for Play services' messenger client (a service that can't be had here): one per
// process, numbering its requests; with no messaging service here a request fails with
// SERVICE_NOT_AVAILABLE.
package com.google.firebase.messaging;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import java.io.IOException;

public class MessengerClient {
    private static MessengerClient instance;
    public int nextId;

    public static synchronized MessengerClient getInstance(Context context) {
        if (instance == null) {
            instance = new MessengerClient();
        }
        return instance;
    }

    public Task send(RpcRequest request) {
        Task task = new Task();
        task.setException(new IOException("SERVICE_NOT_AVAILABLE"));
        return task;
    }
}
