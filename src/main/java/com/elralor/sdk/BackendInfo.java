package com.elralor.sdk;

/** Which transport backend an event goes to: its name, optional extras and priority. */
public final class BackendInfo {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public BackendInfo(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
