package com.elralor.sdk;

/**
 * A client's connection to a Google Play services API, which the calls of that API (ApiCallback)
 * are checked against, ask their features of, and run over.
 */
public class ApiClientConnection {
}
