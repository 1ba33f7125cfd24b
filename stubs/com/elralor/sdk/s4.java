// Stand-in for the urine analyzer's device class under its leftover short name (its SDK can't be
// had here): U60.d reads its address (c) for the samples' DataSource.
package com.elralor.sdk;

public class s4 {
    public String c;

    public s4(String address) {
        this.c = address;
    }
}
