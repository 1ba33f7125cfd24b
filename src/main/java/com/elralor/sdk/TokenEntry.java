package com.elralor.sdk;

/**
 * A stored installation entry: its registration status, id, auth token and the token's lifetime
 * (expiresIn seconds from createdAt).
 */
public final class TokenEntry {
    public int status;
    public String installationId;
    public String authToken;
    public long expiresIn;
    public long createdAt;
}
