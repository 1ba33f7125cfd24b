package com.elralor.sdk;

/**
 * The argument of ProtoParser's selectors 0 and 1, which only take it and return Unit.
 */
public final class StateChange {
}
