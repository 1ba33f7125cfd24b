package com.elralor.sdk;

/** An auth token handed out, with its lifetime and creation time. */
public final class TokenResult {
    public final String token;
    public final long expiresIn;
    public final long createdAt;

    public TokenResult(String token, long expiresIn, long createdAt) {
        this.token = token;
        this.expiresIn = expiresIn;
        this.createdAt = createdAt;
    }
}
