package com.elralor.sdk;

/**
 * State of a scope, as tested by ScopeCheckContinuation; MatchedScopeState is the state it looks for.
 */
public class ScopeState {
}
