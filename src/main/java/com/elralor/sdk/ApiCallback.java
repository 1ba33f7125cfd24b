/*
 * Defines an abstract task run against an ApiClientConnection. A subclass decides whether it
 * accepts a connection, which features it needs and how it runs. It reports problems either as a
 * Status or as a RuntimeException, and notifies listeners with a LogTag.
 */
package com.elralor.sdk;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallback {
    public final int apiLevel;

    public ApiCallback(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public abstract boolean accepts(ApiClientConnection connection);

    public abstract NamedVersion[] getFeatures(ApiClientConnection connection);

    public abstract void notifyListeners(LogTag logTag, boolean z);

    public abstract void onException(RuntimeException runtimeException);

    public abstract void onFailure(Status status);

    /**
     * DeadObjectException is a RemoteException, so a caller can turn this failure into a Status
     * with statusFromRemoteException.
     */
    public abstract void runTask(ApiClientConnection connection) throws DeadObjectException;

    /**
     * Builds a Status with code 19 whose message is the exception's simple class name, a colon and
     * its localized message. For example, a DeadObjectException with message "x" gives
     * "DeadObjectException: x".
     */
    public static Status statusFromRemoteException(RemoteException remoteException) {
        return new Status(19, String.valueOf(remoteException.getClass().getSimpleName()) + ": " + remoteException.getLocalizedMessage(), null, null);
    }
}
