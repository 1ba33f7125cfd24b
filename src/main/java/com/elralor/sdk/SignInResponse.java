package com.elralor.sdk;

/** The answer to a sign-in: its result, and on success the account resolution. */
public final class SignInResponse {
    public ResultStatus code;
    public ResolveAccountResponse resolveAccount;
}
