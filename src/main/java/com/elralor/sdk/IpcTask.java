package com.elralor.sdk;

/** Work of an IPC client run on its executor; kind 0 goes through the requests (drain). */
public final class IpcTask implements Runnable {
    public final IpcClient client;
    public final int kind;

    public IpcTask(IpcClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.drain();
    }
}
