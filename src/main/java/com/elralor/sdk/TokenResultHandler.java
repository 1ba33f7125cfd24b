/*
 * Completes a CompletionSource from token results. A token with status 4 that the filter does not
 * match completes it with a TokenResult, and any error completes it exceptionally.
 */
package com.elralor.sdk;

public final class TokenResultHandler implements ResultCallback6 {
    public final CompletionSource listener;
    public final TokenFilter filter;

    public TokenResultHandler(TokenFilter predicate, CompletionSource completionSource) {
        this.filter = predicate;
        this.listener = completionSource;
    }

    @Override
    public final boolean handleToken(TokenEntry token) {
        // Any other status, or a filter match, returns false and leaves the listener untouched.
        if (token.status == 4 && !filter.matches(token)) {
            String tokenValue = token.authToken;
            if (tokenValue == null) {
                // A null authToken throws instead of completing the listener.
                throw new NullPointerException("Null token");
            } else {
                TokenResult result = new TokenResult(tokenValue, token.expiresIn, token.createdAt);
                listener.setResult(result);
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean handleError(Exception e) {
        listener.setException(e);
        // Always returns true after failing the listener.
        return true;
    }
}
