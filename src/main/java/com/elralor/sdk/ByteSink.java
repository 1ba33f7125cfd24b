package com.elralor.sdk;

/** Takes a value handed on (ServiceTask kind 0: a held value that is present). */
public interface ByteSink {
    void accept(Object value);
}
