// Stand-in for an outside class under its leftover short name (the call doesn't show which):
// PostedTask kind 8 hands it a Jz through B.
package com.elralor.sdk;

public interface Gg {
    void B(Jz value);
}
