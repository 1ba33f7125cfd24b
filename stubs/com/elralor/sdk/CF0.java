// Stand-in for the Play services sign-in options object that SignInScopes names by a leftover short
// name (Play services can't be had here, and the call doesn't show which of its classes it is): it
// keeps the one value it is made with.
package com.elralor.sdk;

public final class CF0 {
    public final int value;

    public CF0(int value) {
        this.value = value;
    }
}
