package com.elralor.sdk;

import java.util.Set;

/**
 * An API client as its connection (ClientWrapper) and sign-in see it: it disconnects with a
 * message saying why, and is handed the account accessor and scopes once sign-in succeeds.
 */
public interface ConnectedClient {
    /** Disconnects, giving message as the reason. */
    void logMessage(String message);

    void onSignInSuccess(Object accountAccessor, Set scopes);
}
