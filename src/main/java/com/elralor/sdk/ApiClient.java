package com.elralor.sdk;

import com.google.android.gms.common.internal.IAccountAccessor;

import java.util.Set;

/**
 * An API client whose connection MediaSourceRegistry follows. Once its connection succeeds
 * (PostedTask kind 29), a client that needs sign-in gets its remote service with the account
 * accessor and scopes kept on the registry; any other gets it without an account, for the scopes
 * it asks for itself, and is disconnected when that is refused.
 */
public interface ApiClient {
    boolean requiresSignIn();

    void getRemoteService(IAccountAccessor accountAccessor, Set scopes);

    Set getScopesForConnectionlessNonSignIn();

    void disconnect(String reason);
}
