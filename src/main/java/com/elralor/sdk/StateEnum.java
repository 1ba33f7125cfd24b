package com.elralor.sdk;

/** The state of a TargetObject that UnsafeFieldAccessor swaps in when it closes one. */
public enum StateEnum {
    CLOSED
}
