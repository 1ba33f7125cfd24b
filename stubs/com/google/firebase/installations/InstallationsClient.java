// Stand-in for Firebase Installations' client (a service that can't be had here): this machine's
// installation has a local id and a local auth token.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;
import java.util.UUID;

public class InstallationsClient {
    private final String id = UUID.randomUUID().toString();

    public Task fetchId() {
        Task task = new Task();
        task.setResult(id);
        return task;
    }

    public Task fetchToken() {
        Task task = new Task();
        task.setResult(new AuthToken("local-" + id));
        return task;
    }
}
