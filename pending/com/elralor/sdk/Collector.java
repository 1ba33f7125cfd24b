package com.elralor.sdk;

public interface Collector {
    Object collect(EventEmitter eventEmitter, Continuation continuation);
}
