package com.elralor.sdk;

/**
 * Listens for the state of a stored installation entry: handleToken sees each state the entry
 * reaches and handleError a failure; each says whether it is done (and can be dropped).
 */
public interface ResultCallback6 {
    boolean handleToken(TokenEntry token);

    boolean handleError(Exception e);
}
