package com.elralor.sdk;

/**
 * The scope state that ScopeCheckContinuation reports as matched.
 */
public final class MatchedScopeState extends ScopeState {
}
