package com.elralor.sdk;

/**
 * An ObjectEncoder under the name ProcessInfoEncoder and LogRequestEncoder use.
 */
public interface DispatchContext extends ObjectEncoder {
}
