package com.elralor.sdk;

import com.elralor.sdk.api.session.SessionInfoListener;

/**
 * The session's SessionInfoListener, to which DispatchTask2 delivers state changes, licence
 * info, enabled vital signs, warnings and errors.
 */
public final class SessionInfoDispatcher {
    public final SessionInfoListener listener;

    public SessionInfoDispatcher(SessionInfoListener listener) {
        this.listener = listener;
    }
}
