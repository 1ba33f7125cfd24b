// Stand-in for Firebase Installations' auth token result (a service that can't be had here).
package com.google.firebase.installations;

public final class AuthToken {
    private final String token;

    public AuthToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
