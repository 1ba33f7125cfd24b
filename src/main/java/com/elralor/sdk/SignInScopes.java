package com.elralor.sdk;

import com.google.android.gms.common.api.Scope;

/**
 * Holds a shared CF0 default and creates the "profile" and "email" Google sign-in scopes when the
 * class loads.
 */
public abstract class SignInScopes {
    public static final CF0 defaultOptions = new CF0(0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
