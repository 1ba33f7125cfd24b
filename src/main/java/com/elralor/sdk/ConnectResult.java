package com.elralor.sdk;

/**
 * The outcome part of a ConnectSession, for the disconnect report: the session it belongs to,
 * the final result (an OperationResult), the connect mode (0 registration, else authentication),
 * the error state and GATT status, retries and the advertise time. Plain holder.
 */
public final class ConnectResult {
    public Object session;
    public Object result;
    public int connectMode;
    public String errorState;
    public int gattStatusCode;
    public long gattRetry;
    public long advertise;
}
