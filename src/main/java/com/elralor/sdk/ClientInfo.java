package com.elralor.sdk;

/**
 * Base of the client description sent with a log batch (AndroidClientInfo2 is the Android one).
 */
public abstract class ClientInfo {
}
