package com.elralor.sdk;

/** Told about a request a RequestConfig describes. */
public interface RequestListener {
}
