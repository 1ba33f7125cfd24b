package com.elralor.sdk;

import android.os.RemoteException;

import androidx.core.util.Consumer;

/**
 * The callback side of a permission token request: the token delivered is kept and handed to the
 * target when it takes tokens.
 */
public final class TokenCallbackProxy extends TokenCallback {
    public String token;

    public TokenCallbackProxy(Object target) {
        super(target);
    }

    public void deliverToken(String token) throws RemoteException {
        this.token = token;
        if (target instanceof Consumer) {
            ((Consumer) target).accept(token);
        }
    }
}
