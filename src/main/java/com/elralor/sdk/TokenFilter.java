package com.elralor.sdk;

/** Picks out entries whose token can't be handed out (TokenResultHandler skips them). */
public interface TokenFilter {
    boolean matches(TokenEntry token);
}
