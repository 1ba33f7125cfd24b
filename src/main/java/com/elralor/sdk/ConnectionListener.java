package com.elralor.sdk;

/**
 * What a Play services client (LocationServiceClient) tells of its connection: that it is made or
 * suspended, or that it failed.
 */
public interface ConnectionListener {
}
