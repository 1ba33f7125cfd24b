// Stand-in for Google Play services' Scope (a service library that can't be had here): one OAuth
// scope a sign-in asks for, by its URI.
package com.google.android.gms.common.api;

public final class Scope {
    public final int versionCode;
    public final String scopeUri;

    public Scope(int versionCode, String scopeUri) {
        this.versionCode = versionCode;
        this.scopeUri = scopeUri;
    }
}
