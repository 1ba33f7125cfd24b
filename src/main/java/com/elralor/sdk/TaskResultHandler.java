/*
 * Completes the held completion source with the entry's installation id once a token entry reaches
 * a qualifying status, and reports whether it did so. Errors are never consumed.
 */
package com.elralor.sdk;

public final class TaskResultHandler implements ResultCallback6 {
    public final CompletionSource listener;

    public TaskResultHandler(final CompletionSource listener) {
        this.listener = listener;
    }

    @Override
    public final boolean handleToken(final TokenEntry taskResult) {
        final int code = taskResult.status;
        // Statuses 3, 4 and 5 complete the listener and return true. Any other status, such as 1,
        // returns false and leaves the listener untouched.
        if (code == 3 || code == 4 || code == 5) {
            this.listener.complete(taskResult.installationId);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Always returns false and never touches the listener.
     */
    @Override
    public final boolean handleError(final Exception ex) {
        return false;
    }
}
