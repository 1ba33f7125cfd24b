package com.elralor.sdk;

import android.os.IBinder;

/** The account resolution of a sign-in: its result and the binder of the account accessor. */
public final class ResolveAccountResponse {
    public ResultStatus connectionResult;
    public IBinder accountBinder;
}
