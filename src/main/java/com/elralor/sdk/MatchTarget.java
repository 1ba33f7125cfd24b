package com.elralor.sdk;

/**
 * What a TextMatcher tests a span of text against; no member is called.
 */
public interface MatchTarget {
}
