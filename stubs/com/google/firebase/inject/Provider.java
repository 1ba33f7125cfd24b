// Stand-in for Firebase components' Provider (a service that can't be had here).
package com.google.firebase.inject;

public interface Provider {
    Object get();
}
