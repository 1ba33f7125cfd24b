package com.elralor.sdk;

/** A request to a bound service, by id, that completes its task with the answer or a failure. */
public final class IpcRequest {
    public final int requestId;
    public final TaskCompletionSource task = new TaskCompletionSource();

    public IpcRequest(int requestId) {
        this.requestId = requestId;
    }

    public void fail(RequestException e) {
        task.setException(e);
    }
}
