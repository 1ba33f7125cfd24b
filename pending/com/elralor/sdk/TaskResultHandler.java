package com.elralor.sdk;

public final class TaskResultHandler implements ResultCallback6 {
    public final CompletionSource listener;

    public TaskResultHandler(final CompletionSource listener) {
        this.listener = listener;
    }

    @Override
    public final boolean handle(final TaskResult taskResult) {
        final int code = taskResult.code;
        if (code == 3 || code == 4 || code == 5) {
            this.listener.complete(taskResult.results);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public final boolean handleFailure(final Exception ex) {
        return false;
    }
}
