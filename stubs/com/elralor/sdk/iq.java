// Stand-in for Health Connect client's data origin (DataOrigin), under its minified short name: the
// package name of the app that wrote a record (a).
package com.elralor.sdk;

public class iq {
    public final String a;

    public iq(String packageName) {
        this.a = packageName;
    }
}
