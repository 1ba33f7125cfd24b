package com.elralor.sdk;

/**
 * Matches the text span from start to end against a MatchTarget and exposes a value.
 */
public interface TextMatcher {
    Object getValue();

    boolean matches(CharSequence text, int start, int end, MatchTarget target);
}
