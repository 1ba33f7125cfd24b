package com.elralor.sdk;

/**
 * An API client whose connection MediaSourceRegistry follows; it is only kept (no member is called).
 */
public interface ApiClient {
}
